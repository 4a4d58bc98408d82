/*
 * Help menu screen. Each of seven entries opens AboutLoadHtml through BaseActivity.openAct with
 * isAnnotated true, passing one topic constant under the extra key ezHelp. A back button calls
 * onBackPressed. The bus handlers, context hook and result callback are empty, and initBaseTitle
 * only sizes the top strip.
 */
package elrevex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.operation.util.ScreenUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_function_introduction)
public class FunctionIntroductionActivity extends BaseActivity {
    /**
     * Top strip whose height initBaseTitle sets to the status bar height. It is null-checked
     * before use.
     */
    @ViewById(R.id.relative1)
    RelativeLayout mRelative1;

    /**
     * Values sent as the ezHelp extra, 0 to 6; each click handler sends exactly one of them.
     */
    public final static int USERINFO_HELP = 0;
    public final static int SYSTEMINFO_HELP = 1;
    public final static int INTERFACE_HELP = 2;
    public final static int TELEPLAY_HELP = 3;
    public final static int LARGESCREEN_HELP = 4;
    public final static int SCENE_HELP = 5;
    public final static int SEQUENCE_HELP = 6;


    @Click(R.id.userinfo)
    void clickUserInfo(){

        Intent intent = new Intent();
        intent.putExtra("ezHelp",USERINFO_HELP);
        // isAnnotated is true, so the target is InnerUtil.parse(AboutLoadHtml.class) rather than
        // AboutLoadHtml itself.
        openAct(intent,AboutLoadHtml.class,true);

    }

    @Click(R.id.systeminfo)
    void clickSystemInfo(){
        Intent intent = new Intent();
        intent.putExtra("ezHelp",SYSTEMINFO_HELP);
        openAct(intent,AboutLoadHtml.class,true);
    }

    /**
     * The interfacemanager view sends INTERFACE_HELP (2), and teleplaymanager sends TELEPLAY_HELP
     * (3).
     */
    @Click(R.id.interfacemanager)
    void clickInterfaceManager(){
        Intent intent = new Intent();
        intent.putExtra("ezHelp",INTERFACE_HELP);
        openAct(intent,AboutLoadHtml.class,true);
    }

    @Click(R.id.teleplaymanager)
    void clickTeleplayManager(){
        Intent intent = new Intent();
        intent.putExtra("ezHelp",TELEPLAY_HELP);
        openAct(intent,AboutLoadHtml.class,true);
    }

    @Click(R.id.largescreenmanager)
    void clickLargeScreenManager(){
        Intent intent = new Intent();
        intent.putExtra("ezHelp",LARGESCREEN_HELP);
        openAct(intent,AboutLoadHtml.class,true);
    }

    @Click(R.id.scene)
    void clickScene(){
        Intent intent = new Intent();
        intent.putExtra("ezHelp",SCENE_HELP);
        openAct(intent,AboutLoadHtml.class,true);
    }

    @Click(R.id.sequenceupwall)
    void clickSequenceUpwall(){
        Intent intent = new Intent();
        intent.putExtra("ezHelp",SEQUENCE_HELP);
        openAct(intent,AboutLoadHtml.class,true);
    }


    @Click(R.id.aaBack)
    void clickBack(){
        onBackPressed();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty: this screen needs no setup before super.onCreate.
     */
    @Override
    public void setSubClassContext() {

    }

    @Override
    public void onEventMainThread(APIMessageBean event) {

    }

    @Override
    public void onEventMainThread(BaseMessageBean event) {

    }

    @Override
    public void initBaseTitle() {

        if (mRelative1 != null) {
            // The cast requires mRelative1 to sit in a RelativeLayout parent, or a
            // ClassCastException is thrown. Only the height changes; the other layout values are
            // kept.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelative1.getLayoutParams();
            params.height = ScreenUtil.getStatusBarHeight(this);
            mRelative1.setLayoutParams(params);
        }
    }

    @Override
    protected void onActivityResultCallback(int requestCode, int resultCode, Intent data) {

    }
}
