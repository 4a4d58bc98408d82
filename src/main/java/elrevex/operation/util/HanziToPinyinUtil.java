package elrevex.operation.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a text into tokens for pinyin search: each Han character becomes a PINYIN token whose
 * target is its pinyin (lower case, no tone, from pinyin4j); runs of Latin-1 characters become
 * LATIN tokens and runs of other characters UNKNOWN tokens, both with the text as target.
 * Whitespace separates tokens and is dropped.
 */
public class HanziToPinyinUtil {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** The pinyin of a PINYIN token, otherwise the text itself. */
        public String target;

        Token(int type, String target) {
            this.type = type;
            this.target = target;
        }
    }

    private static final HanziToPinyinUtil INSTANCE = new HanziToPinyinUtil();

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private HanziToPinyinUtil() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyinUtil getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isWhitespace(c)) {
                addRun(tokens, run, runType);
                continue;
            }
            String pinyin = c < 256 ? null : toPinyin(c);
            if (pinyin != null) {
                addRun(tokens, run, runType);
                tokens.add(new Token(Token.PINYIN, pinyin));
                continue;
            }
            int type = c < 256 ? Token.LATIN : Token.UNKNOWN;
            if (type != runType) {
                addRun(tokens, run, runType);
                runType = type;
            }
            run.append(c);
        }
        addRun(tokens, run, runType);
        return tokens;
    }

    private static void addRun(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            tokens.add(new Token(type, run.toString()));
            run.setLength(0);
        }
    }

    /** The first reading of a Han character, or null for any other character. */
    private String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
