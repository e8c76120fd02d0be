/*
 * Binds VideoData items to camera-roll video cells for a multitype RecyclerView adapter. Each cell
 * shows the duration as text and a cover frame that Glide loads from the file path. The holder
 * finds its views once, so binding does no lookups.
 */
package com.zalletia.qianshuiapplication.edit.binder;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.VideoData;
import com.zalletia.qianshuiapplication.utlis.Utils;

import iknow.android.utils.DateUtil;

import me.drakeet.multitype.ItemViewBinder;

public class CameraRollVideoViewBinderViewBinder extends ItemViewBinder<VideoData, CameraRollVideoViewBinderViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_camera_roll_video_view_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoData item) {
        // The duration is divided by 1000 before formatting, so it is treated as milliseconds; for
        // example, 65000 becomes 65 seconds for convertSecondsToTime. The empty-string prefix
        // turns the result into text.
        holder.videoDuration.setText("" + DateUtil.convertSecondsToTime(item.getDuration() / 1000L));

        loadCover(holder.coverImage, item.getPath());
    }

    private void loadCover(ImageView coverImage, String filePath) {
        // frame(1000000L) asks Glide for the frame at one second, since the value is in
        // microseconds. Using the application context means the load is not tied to an activity's
        // lifecycle.
        Glide.with(App.getContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000000L))
                .load(Utils.toUtf8(filePath)).into(coverImage);
    }


    private Uri getVideoUri(Cursor cursor) {
        String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
    }

    /**
     * Holds the views found once when a cell is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout videoView;
        ImageView coverImage;
        TextView videoDuration;

        ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            coverImage = itemView.findViewById(R.id.cover_image);
            videoDuration = itemView.findViewById(R.id.video_duration);
        }
    }
}
