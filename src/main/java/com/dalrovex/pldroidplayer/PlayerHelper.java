/*
 * Collects three player settings in a chainable Options holder. applyOptions then copies them into
 * a fresh AVOptions and sets that on the given PLVideoTextureView.
 */
package com.dalrovex.pldroidplayer;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/** Sets up the player view with the app's options. */
public class PlayerHelper {

    /** The decoder (0 software, 1 hardware, 2 hardware first), log level and prepare timeout (ms). */
    public static class Options {
        /**
         * Unset fields stay 0, so an Options that never had a setter called passes 0 for that key.
         */
        private int mediaCodec;
        private int logLevel;
        private int prepareTimeout;

        /**
         * Each setter returns this so calls chain, e.g. new
         * Options().setMediaCodec(2).setLogLevel(3).setPrepareTimeout(10000).
         */
        public Options setMediaCodec(int mediaCodec) {
            this.mediaCodec = mediaCodec;
            return this;
        }

        public Options setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Options setPrepareTimeout(int prepareTimeout) {
            this.prepareTimeout = prepareTimeout;
            return this;
        }
    }

    public static void applyOptions(PLVideoTextureView view, Options options) {
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger(AVOptions.KEY_MEDIACODEC, options.mediaCodec);
        avOptions.setInteger(AVOptions.KEY_LOG_LEVEL, options.logLevel);
        avOptions.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, options.prepareTimeout);
        view.setAVOptions(avOptions);
    }
}
