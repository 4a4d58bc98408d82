/*
 * Lets the user split the current TV wall into a grid of equal windows by entering row and column
 * counts. dialogShow inflates dialog_custom_windows, prefills the fields with the wall's row and
 * column numbers, and calls computeMax to set maxRow and maxCol. Those limits come from the wall's
 * total resolution and the device's minimum window size. It then shows a second PatchWindowsDialog
 * that holds this layout and attaches the listeners. The text watchers clamp each field as the
 * user types, and the confirm listener checks the grid against the device's window limits before
 * asking the drawing paper to create it.
 */
package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.device.DeviceCapabilitySetBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.operation.manager.DCResourceManager;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.view.custom.DrawingPaperView_;

public class PatchWindowsDialog extends Dialog {
    /**
     * Dialog size in dp, converted by ScreenUtil.dip2px in dialogShow.
     */
    public static int DIOLOG_HEIGHT = 130;
    public static int DIOLOG_WIDTH = 216;
    /**
     * Upper bounds for rows and columns, set by computeMax; the hints and both watchers read them,
     * so computeMax must run before the watchers are attached.
     */
    public int maxRow;
    public int maxCol;
    EditText etRow;
    EditText etCol;
    TextView tvRowMax;
    TextView tvColMax;
    Button btnCannel;
    Button btnTrue;
    TVWallInfoBean tvWallInfoBean;
    /**
     * Set by computeMax and reused by the confirm listener for the window-count limits.
     */
    DeviceCapabilitySetBean deviceCapabilitySetBean;
    /**
     * The dialog that is actually shown; every listener dismisses this one, not the builder
     * instance.
     */
    private Dialog dialog;
    private Context mContext;
    // Drawing paper the windows are created on
    private DrawingPaperView_ rlDrawingPaper;

    public PatchWindowsDialog(Context context, DrawingPaperView_ rlDrawingPaper) {
        super(context);
        this.mContext = context;
        this.rlDrawingPaper = rlDrawingPaper;
    }

    public PatchWindowsDialog(Context context, int width, int height, View layout) {
        super(context);
        setContentView(layout);
    }

    public void dialogShow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_windows, null);
        etRow = (EditText) contentView.findViewById(R.id.dpw_et_row);
        etCol = (EditText) contentView.findViewById(R.id.dpw_et_col);
        btnCannel = (Button) contentView.findViewById(R.id.dpw_btn_cancle);
        btnTrue = (Button) contentView.findViewById(R.id.dpw_btn_true);
        tvRowMax = (TextView) contentView.findViewById(R.id.dcw_tv_row_max);
        tvColMax = (TextView) contentView.findViewById(R.id.dcw_tv_col_max);

        // Looked up by the in-use device's ID and the current TV wall ID; computeMax reads this
        // bean, so it must be set first.
        tvWallInfoBean = DCResourceManager.getInstance().getSingleTVWallInfoByID(
                DeviceManager.getInstance().getUsingDevice().getDeviceID(),
                DeviceManager.getCurrentTVWallID());
        etRow.setText("" + tvWallInfoBean.getTvWallRowNum());
        etCol.setText("" + tvWallInfoBean.getTvWallColNum());
        computeMax();
        // Hints show the allowed range, for example 1-8 when maxRow is 8.
        etRow.setHint("1-" + maxRow);
        etCol.setHint("1-" + maxCol);

        int dialogHeight = DIOLOG_HEIGHT;
        //根据实际需要设置
        int dialogWidth = DIOLOG_WIDTH;
        //根据实际需要设置

        etRow.setSelection(etRow.getText().toString().length());
        // Puts the cursor after the prefilled digits so typing continues the number.
        etCol.setSelection(etCol.getText().toString().length());
        dialog = new PatchWindowsDialog(mContext, ScreenUtil.dip2px(mContext, DIOLOG_WIDTH),
                ScreenUtil.dip2px(mContext, DIOLOG_HEIGHT), contentView);

        dialog.show();
        btnCannel.setOnClickListener(new CannelClickListener());
        btnTrue.setOnClickListener(new TrueClickLisener());
        // The watchers are added after the prefill, so setting the initial text does not trigger
        // the clamping.
        etRow.addTextChangedListener(new RowWatcherLisener());
        etCol.addTextChangedListener(new ColWatcherLisener());
    }

    /**
     * Calculate the upper limit of horizontal and vertical divisions
     */
    public void computeMax() {
        // Each cap is the number of minimum-size windows that fit across or down the whole wall.
        deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
        int minWndWidth = deviceCapabilitySetBean.getWndMinResolutionWidth();
        int minWndHeight = deviceCapabilitySetBean.getWndMinResolutionHeight();

        int screenWidth = tvWallInfoBean.getTvWallResolutionWidth();
        int screenHeigth = tvWallInfoBean.getTvWallResolutionHeigth();

        // A positive per-screen resolution is used directly; otherwise the screen size comes from
        // the wall's format through ScreenUtil.getFormat.
        if (screenWidth > 0 && screenHeigth > 0) {
            LogUtil.e(true, "elrevex === patch window: " + screenWidth + "\t" + screenHeigth);
            if (tvWallInfoBean.getTvWallLedSpecNum() > 0) {
                // With LED specs, the last spec entry gives one screen's size and the remaining
                // columns and rows use the normal size: a spec width of 1280 with 1920-wide
                // screens in 3 columns gives 1280 + 1920 × 2 = 5120.
                int spcScreenWidth = tvWallInfoBean.getSpecLEDFormatList().get(tvWallInfoBean.getTvWallLedSpecNum() - 1).getSpcScreenWidth();
                int spcScreenHeight = tvWallInfoBean.getSpecLEDFormatList().get(tvWallInfoBean.getTvWallLedSpecNum() - 1).getSpcScreenHeigh();
                screenWidth = spcScreenWidth + screenWidth * (tvWallInfoBean.getTvWallColNum() - 1);
                screenHeigth = spcScreenHeight + screenHeigth * (tvWallInfoBean.getTvWallRowNum() - 1);

            } else {
                // Without specs the wall is a uniform grid: 1920 × 1080 screens in 3 columns and 2
                // rows give 5760 × 2160.
                screenWidth = screenWidth * tvWallInfoBean.getTvWallColNum();
                screenHeigth = screenHeigth * tvWallInfoBean.getTvWallRowNum();
            }
            LogUtil.e(true, "elrevex === patch window: " + screenWidth + "\t" + screenHeigth);
        } else {
            int[] formatSize = ScreenUtil.getFormat(tvWallInfoBean.getTvWallFormat());
            int width = formatSize[0];
            int height = formatSize[1];

            screenWidth = width * tvWallInfoBean.getTvWallColNum();
            screenHeigth = height * tvWallInfoBean.getTvWallRowNum();
        }
        // Integer division rounds down, so a window is never smaller than the minimum: 5760 / 480
        // gives maxCol 12, and 2160 / 270 gives maxRow 8.
        maxCol = screenWidth / minWndWidth;
        maxRow = screenHeigth / minWndHeight;
    }

    /**
     * Column listening
     */
    public class ColWatcherLisener implements TextWatcher {
        /**
         * Holds the last parsed value; it is only read inside onTextChanged.
         */
        int col;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that does not parse, such as an empty field after every digit is deleted,
            // throws NumberFormatException. The exception is swallowed, so the field may stay
            // empty until confirm.
            try {
                col = Integer.parseInt(s.toString() + "");
                // Clamping calls setText, which fires onTextChanged again with the clamped value;
                // that value is in range, so the second pass changes nothing.
                if (col > maxCol) {
                    col = maxCol;
                    etCol.setText(col + "");
                    etCol.setSelection(etCol.getText().toString().length());
                } else if (col < 1) {
                    col = 1;
                    etCol.setText(col + "");
                    etCol.setSelection(etCol.getText().toString()
                            .length());
                } else if (s.charAt(start) == '0' && start == 0 && s.length() > 1) {
                    etCol.setText(s.subSequence(1, s.length()));
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Row listening
     */
    public class RowWatcherLisener implements TextWatcher {
        int row;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors ColWatcherLisener using maxRow and etRow: an out-of-range value is replaced
            // by the nearest bound, and a leading zero is removed.
            try {
                row = Integer.parseInt(s.toString() + "");
                LogUtil.e(true, "elrevex === patch window: " + s.charAt(start) + "\t" + start);
                if (row > maxRow) {
                    row = maxRow;
                    etRow.setText(row + "");
                    etRow.setSelection(etRow.getText().toString().length());
                } else if (row < 1) {
                    row = 1;
                    etRow.setText(row + "");
                    etRow.setSelection(etRow.getText().toString()
                            .length());
                } else if ( s.charAt(start) == '0'&&start==0&&s.length()>1) {
                    etRow.setText(s.subSequence(1, s.length()));
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Confirm events
     */
    public class TrueClickLisener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // Parsed afresh from the fields; an empty field throws here, and the catch shows
                // the entry-check toast while the dialog stays open.
                int row = Integer.parseInt(etRow.getText() + "");
                int col = Integer.parseInt(etCol.getText() + "");
                // Device-wide cap: getNumVO for the current wall times getMaxWinNumPerScreen, for
                // example 4 × 4 = 16.
                int maxWindows= DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(),DeviceManager.getCurrentTVWallID())
                        * deviceCapabilitySetBean.getMaxWinNumPerScreen();

                LogUtil.e(true, "elrevex  === create one window: " + maxWindows+"\t");

                int curWindows = row*col;
                //Limit the number of windows that can be created
                if (curWindows>deviceCapabilitySetBean.getWndMaxPerScene()||curWindows>maxWindows){
                    dialog.dismiss();
                    ToastUtil.shortShow(mContext,R.string.window_create_ability);
                    return;
                }

                // Without a drawing paper nothing is created and the dialog stays open.
                if (rlDrawingPaper != null) {
                    rlDrawingPaper.patchWindowCreate(row, col);
                    dialog.dismiss();
                }
            } catch (Exception e) {
                ToastUtil.shortShow(mContext,R.string.patch_windows_enter_check);
            }
        }
    }

    public class CannelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes the shown dialog without creating anything, discarding the typed values.
            dialog.dismiss();
        }
    }
}
