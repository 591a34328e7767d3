package com.youdao.sw.video;

/**
 * The layout of a video row and the ids of its MediaView, cover image and duration text. An id
 * left at 0 means the row has no such view.
 */
public class VideoRowOptions {
    final int layoutId;
    final int mediaViewId;
    final int mainImageId;
    final int videoTimeId;

    private VideoRowOptions(Builder builder) {
        layoutId = builder.layoutId;
        mediaViewId = builder.mediaViewId;
        mainImageId = builder.mainImageId;
        videoTimeId = builder.videoTimeId;
    }

    public static class Builder {
        private final int layoutId;
        private int mediaViewId;
        private int mainImageId;
        private int videoTimeId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaViewId(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder videoTimeId(int id) {
            videoTimeId = id;
            return this;
        }

        public VideoRowOptions build() {
            return new VideoRowOptions(this);
        }
    }

    /**
     * The same builder under its other name, where the duration text's id is videoTimeTextId.
     */
    public static class VideoRowOptionsBuilder {
        private final Builder builder;

        public VideoRowOptionsBuilder(int layoutId) {
            builder = new Builder(layoutId);
        }

        public VideoRowOptionsBuilder mediaViewId(int id) {
            builder.mediaViewId(id);
            return this;
        }

        public VideoRowOptionsBuilder mainImageId(int id) {
            builder.mainImageId(id);
            return this;
        }

        public VideoRowOptionsBuilder videoTimeTextId(int id) {
            builder.videoTimeId(id);
            return this;
        }

        public VideoRowOptions build() {
            return builder.build();
        }
    }
}
