package com.zenbevio.udp;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f040000;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_payment = 0x7f030000;

        private layout() {
        }
    }

    public static final class id {
        public static final int alipay = 0x7f020000;
        public static final int imageView = 0x7f020001;
        public static final int price = 0x7f020002;
        public static final int productDesc = 0x7f020003;
        public static final int productName = 0x7f020004;
        public static final int wallet = 0x7f020005;
        public static final int wechatpay = 0x7f020006;

        private id() {
        }
    }

    public static final class drawable {
        public static final int apptutti_log = 0x7f010000;
        public static final int apptutti_oval = 0x7f010001;
        public static final int apptutti_pay = 0x7f010002;
        public static final int apptutti_wallet = 0x7f010003;
        public static final int apptutti_weixin = 0x7f010004;
        public static final int apptutti_zhifubao = 0x7f010005;
        public static final int style_button = 0x7f010006;

        private drawable() {
        }
    }
}
