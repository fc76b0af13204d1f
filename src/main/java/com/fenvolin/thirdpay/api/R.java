package com.fenvolin.thirdpay.api;

public final class R {


	public static final class drawable {
		public static final int title_bar_back = 1191313408;
	}

	public static final class id {
		public static final int iv_back;
		public static final int iv_right = 1191510019;
		public static final int ll_content ;
		public static final int tv_right ;
		public static final int tv_title ;
		static
		{
			iv_back = 1191510017;
			ll_content = 1191510016;
			tv_right = 1191510020;
			tv_title = 1191510018;
		}
	}

	public static final class layout {
		public static final int third_activity_xiaoma_pay ;
		public static final int third_titlebar = 1191378945;
		static
		{
			third_activity_xiaoma_pay = 1191378944;
		}
	}

	public static final class style {
		public static final int third_titlebar_button_text = 1191444480;
		public static final int third_titlebar_text = 1191444481;
	}
}
