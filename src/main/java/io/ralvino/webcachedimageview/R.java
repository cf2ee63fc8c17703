package io.ralvino.webcachedimageview;

public final class R {
    public static final class attr {
        public final static int cache_mode = 0x7f01008e;
        public final static int memoryPercentToUse = 0x7f01008f;
    }

    public static final class styleable {
        public static final int[] WebCachedImageView = {
                R.attr.cache_mode, R.attr.memoryPercentToUse
        };
        public static final int WebCachedImageView_cache_mode = 0;
        public static final int WebCachedImageView_memoryPercentToUse = 1;
    }

    public static final class id {
        public final static int memory = 0x7f08002e;
        public final static int disk = 0x7f08002f;
        public final static int no_cache = 0x7f08002d;
    }
}
