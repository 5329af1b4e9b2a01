package com.xinlan.square.emoji2;

/**
 * Wrapper class for the Manifest.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Permission name string used for cloud-to-device messaging.
         */
        public static final String C2D_MESSAGE = "com.makeup.photo.editor.makeover.permission.C2D_MESSAGE";

    }
}
