/*
 * Fragment for the fragment_main_resuorce layout that fills every abstract BaseFragment hook with
 * an empty body, so it only shows the layout and ignores bus events.
 */
package elrevex.view.fragement;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_main_resuorce)
public class FragmentMainResuorce extends BaseFragment {

    @Override
    public void initBaseTitle() {

    }

    @Override
    public void setSubClassContext() {

    }

    @Override
    public void onEventMainThread(BaseMessageBean messageBase) {

    }

    @Override
    public void onEventMainThread(APIMessageBean messageBase) {

    }
}
