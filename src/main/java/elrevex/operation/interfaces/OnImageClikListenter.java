/*
 * Callback receiving a tapped image view, its ChannelInfoBean and the tap position.
 */
package elrevex.operation.interfaces;

import android.widget.ImageView;

import elrevex.model.bean.resource.ChannelInfoBean;

/**
 * 通道列表中预览图标的点击回调（x, y 为图标位置）
 */
public interface OnImageClikListenter {

    void OnImageClik(ImageView imageview, ChannelInfoBean channel, float x, float y);
}
