/*
 * Supplies a fixed table of help-page languages; splitting an entry on '|' gives three parts.
 */
package elrevex.model.bean.cloud;

/**
 * 帮助页的语言表
 */
public class HelpHTMLBean {

    /**
     * 每项：语言|assets 目录|路径
     */
    public String[] getHelpHtmlSum() {
        return new String[]{
                "en|html_en|file:///android_asset/html_en",
                "zh|html_zh|file:///android_asset/html_zh"};
    }
}
