/*
 * Handles a long press on an album cell by toggling the adapter's selection. Pressing the selected
 * item clears it and posts notification 1105; pressing another item selects it and posts 1104 when
 * the current user owns it or holds permission flag 16, and otherwise shows a no-permission toast.
 * Both notifications go out as CMD_PROJECT_PUBLIC through NotificationFacade.
 */
package com.dortato.view.adapter;

import android.view.View;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.album.AlbumItemMdl;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 记录长按事件
 */
final class AlbumLongClickListener implements View.OnLongClickListener {

    final AlbumAdapter2 adapter;

    AlbumLongClickListener(AlbumAdapter2 albumAdapter) {
        this.adapter = albumAdapter;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // The tag is the item AlbumAdapter2.getView stored on the container, carrying its list
        // index.
        AlbumItemMdl data = (AlbumItemMdl) view.getTag();
        data.setMeditorName(adapter.meditorName);

        if (adapter.selectedPosition == data.getIndex()) {//再次长按已选中项，取消选中
            adapter.selectedPosition = -1;
            Notification notification = new Notification(
                    "CMD_PROJECT_PUBLIC", "",
                    1105, view.getTag());
            NotificationFacade.getInstance().sendNotification(notification);

        } else {//选中该项
            boolean isMine = MYApplication.getInstance().getPerson().getUser_id().equals(data.getMoy_user_id());
            //不是本人时，检查权限位16
            if (isMine || PersonUtils.hasFlag(MYApplication.getInstance()
                    .getPerson().getClassInfo().getQxIntCode(), 16)) {
                adapter.selectedPosition = data.getIndex();
                Notification notification = new Notification(
                        "CMD_PROJECT_PUBLIC", "",
                        1104, data);
                NotificationFacade.getInstance().sendNotification(notification);
            } else {
                Toast.makeText(view.getContext(), MYApplication.getInstance().getString(R.string.no_permisssion_delete_photo), Toast.LENGTH_SHORT).show();
            }

        }

        // Redraws every row so the markers follow the new selectedPosition; returning true
        // consumes the press so no click follows.
        adapter.notifyDataSetChanged();
        return true;
    }
}
