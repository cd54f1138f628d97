/*
 * Opens the edit, cover or trim screen for one video. Each method puts the given source path under
 * the shared EXTRA_MP4_PATH key and then starts the activity from the caller's context.
 */
package com.dalrovex.pldroidshortvideo;

import android.content.Context;
import android.content.Intent;

import com.dalrovex.pldroidshortvideo.view.ShortVideoCoverActivity;
import com.dalrovex.pldroidshortvideo.view.ShortVideoEditActivity;
import com.dalrovex.pldroidshortvideo.view.ShortVideoTrimActivity;

/**
 * 启动activity
 */

public class VideoActivityLauncher {

    public static void startEditActivity(Context context, String srcPath) {
        Intent intent = new Intent(context, ShortVideoEditActivity.class);
        // The same key is used by all three launchers, so each target screen reads its input path
        // in the same way.
        intent.putExtra(ShortVideoConstants.EXTRA_MP4_PATH, srcPath);
        context.startActivity(intent);
    }

    public static void startCoverActivity(Context context, String srcPath) {
        Intent intent = new Intent(context, ShortVideoCoverActivity.class);
        intent.putExtra(ShortVideoConstants.EXTRA_MP4_PATH, srcPath);
        context.startActivity(intent);
    }

    public static void startTrimActivity(Context context, String srcPath) {
        Intent intent = new Intent(context, ShortVideoTrimActivity.class);
        intent.putExtra(ShortVideoConstants.EXTRA_MP4_PATH, srcPath);
        context.startActivity(intent);

    }
}
