package com.neusoft.deyesdemo;

public final class R {
	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int ActivityClubHeadPickTheme=0x7f0a0005;
		public static final int NotificationTitle=0x7f0a000d;
		public static final int RouteRatingBar=0x7f0a000f;
		public static final int fullscreen_dialog=0x7f0a001d;
		public static final int RouteRatingBarSmall=0x7f0a0010;
		public static final int ActivityLeftAnima=0x7f0a0006;
		public static final int ActivityAnimTheme=0x7f0a0001;
		public static final int RouteCommentRatingBar=0x7f0a000e;
		public static final int ScaleSeekBar_Default=0x7f0a0011;
		public static final int CircularProgressBar = 0x7f0a000a;
		public static final int HomeRunInfoProgress = 0x7f0a000b;
		public static final int StyleActivityLeftAnima=0x7f0a0012;
		public static final int TextAppearance_Holo_Light_Widget_Switch=0x7f0a0013;
		public static final int NotificationText=0x7f0a000c;
		public static final int AppTheme=0x7f0a0009;
		public static final int txt_runing_info_circle=0x7f0a0030;
		public static final int txt_runing_item_tip=0x7f0a0031;
		public static final int text_shade=0x7f0a001f;
		public static final int txt_black_32_style=0x7f0a0029;
		public static final int txt_black_28_style=0x7f0a0028;
		public static final int v_runinfo_top_line_style=0x7f0a003c;
		public static final int wheel_data=0x7f0a003d;
		public static final int dialog_runth_verify=0x7f0a001c;
		
		
		public static final int txt_white_32_style=0x7f0a003a;
		public static final int txt_white_28_style=0x7f0a0039;
		public static final int txt_white_24_style=0x7f0a0038;
		public static final int txt_white_20_style=0x7f0a0037;
		public static final int txt_white_18_style=0x7f0a0036;

		public static final int txt_black_24_style=0x7f0a0027;
		public static final int txt_black_22_style=0x7f0a0026;
		public static final int txt_black_20_style=0x7f0a0025;
		public static final int txt_black_18_style=0x7f0a0024;
		public static final int txt_black_16_style=0x7f0a0023;
		public static final int txt_black_14_style=0x7f0a0022;
		public static final int txt_black_12_style=0x7f0a0021;
		public static final int txt_black_10_style=0x7f0a0020;

		public static final int txt_ff6600_14_style=0x7f0a002a;
		public static final int txt_run_weather_14_style=0x7f0a002d;
		public static final int txt_run_weather_10_style=0x7f0a002c;
		public static final int txt_runinfo_weather_tip_style=0x7f0a002f;
		public static final int txt_runinfo_top_num_style=0x7f0a002e;
		public static final int txt_run_pace_style=0x7f0a002b;
		
		public static final int common_style_wh_wrap_content=0x7f0a0018;
		
		
		
		
		public static final int wheel_date_dialog=0x7f0a003f;
		
		
		public static final int record_voice_style=0x7f0a001e;
		public static final int TextAppearance_Holo_Widget_Switch=0x7f0a0014;
		public static final int Widget_Holo_CompoundButton_Switch=0x7f0a0015;
		public static final int Widget_Holo_Light_CompoundButton_Switch=0x7f0a0016;
		public static final int alert_dialog=0x7f0a0017;
		public static final int dialog=0x7f0a0019;
		public static final int dialog_animation=0x7f0a001a;
		public static final int dialog_fullscreen=0x7f0a001b;
		public static final int txt_white_16_style=0x7f0a0035;
		public static final int ActivityCardTheme=0x7f0a0004;
		public static final int wheel_date=0x7f0a003e;
		public static final int ActivityAnimation=0x7f0a0002;
		public static final int ActivityTransparentTheme=0x7f0a0008;
		public static final int ActivityTransNoAnimTheme=0x7f0a0007;
		public static final int ActivityAnimationFromBottom=0x7f0a0003;
		public static final int txt_white_14_style=0x7f0a0034;
		public static final int txt_white_12_style=0x7f0a0033;
		public static final int txt_white_10_style=0x7f0a0032;
		public static final int txt_white_6_style=0x7f0a003b;
	}

	public static final class styleable {
		public static final int CircularProgressBar[] =new int[]{0x010100af,0x7f010021,0x7f010022,0x7f010023,0x7f010024,0x7f010025,0x7f010026,0x7f010027};
		public static final int CircularProgressBar_android_gravity=0;
		public static final int CircularProgressBar_progress_background_color=5;
		public static final int CircularProgressBar_progress_color=4;
		public static final int CircularProgressBar_progress=2;
		public static final int CircularProgressBar_stroke_width=1;
		public static final int CircularProgressBar_marker_progress=3;
		public static final int CircularProgressBar_thumb_visible=6;
		public static final int CircularProgressBar_marker_visible=7;
		public static final int[] BaseChart = new int[] { 0x7f010015,
			0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
			0x7f010020 };
		public static final int BaseChart_egAnimationTime=0;
		public static final int BaseChart_egLegendHeight=1;
		public static final int BaseChart_egLegendTextSize=2;
		public static final int BaseChart_egBarOutline=3;
		public static final int BaseChart_egBarWidth=4;
		public static final int BaseChart_egBarMargin=5;
		public static final int BaseChart_egFixedBarWidth=6;
		public static final int BaseChart_egBottomAxisColor=7;
		public static final int BaseChart_egBottomAxisStroke=8;
		public static final int BaseChart_egBarUnit=9;
		public static final int BaseChart_egPaddingLeft=10;
		public static final int BaseChart_egPaddingRight=11;
		public static final int WheelView_center_lineColor=2;
		public static final int WheelView_wheel_val=1;
		public static final int WheelView_wheel_bg=0;
		public static final int[] WheelView = new int[]{0x7f0100ad,0x7f0100ae,0x7f0100af};
		
		public static final int[] Switch=new int[]{0x7f010095,0x7f010096,0x7f010097,0x7f010098,0x7f010099,0x7f01009a,0x7f01009b,0x7f01009c};
		public static final int Switch_thumb=0;
		public static final int Switch_track=1;
		public static final int Switch_textOn=2;
		public static final int Switch_textOff=3;
		public static final int Switch_thumbTextPadding=4;
		public static final int Switch_switchTextAppearance=5;
		public static final int Switch_switchMinWidth=6;
		public static final int Switch_switchPadding=7;
		
		public static final int[] SwitchBackportTheme=new int[]{0x7f01009d,0x7f01009e};
		public static final int SwitchBackportTheme_switchStyle=0;
		public static final int SwitchBackportTheme_switchPreferenceStyle=1;
		
		public static final int[] SwitchPreference=new int[]{0x7f0100a4,0x7f0100a5,0x7f0100a6,0x7f0100a7,0x7f0100a8};
		public static final int SwitchPreference_summaryOn=0;
		public static final int SwitchPreference_summaryOff =1;
		public static final int SwitchPreference_switchTextOn=2;
		public static final int SwitchPreference_switchTextOff=3;
		public static final int SwitchPreference_disableDependentsState=4;
		
		public static final int[] SwitchButton=new int[]{0x7f01009f,0x7f0100a0,0x7f0100a1,0x7f0100a2,0x7f0100a3};
		public static final int SwitchButton_frameDrawable=0;
		public static final int SwitchButton_stateDrawable=1;
		public static final int SwitchButton_stateMaskDrawable=2;
		public static final int SwitchButton_sliderDrawable=3;
		public static final int SwitchButton_withTextInterval=4;
		
		public static final int Indicator[]= new int[]{0x7f01003a,0x7f01003b,0x7f01003c,0x7f01003d};
		public static final int Indicator_actived=0;
		public static final int Indicator_unactived =1;
		public static final int Indicator_space=2;
		public static final int Indicator_total=3;
		
		public static final int PullToZoomView[]=new int[]{0x7f01005f,0x7f010060,0x7f010061,0x7f010062};
		public static final int PullToZoomView_headerView =0;
		public static final int PullToZoomView_contentView=1;
		public static final int PullToZoomView_zoomView=2;
		public static final int PullToZoomView_isHeaderParallax=3;
		

		public static final int[] PullToRefresh= new int[]{0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004,0x7f010005,0x7f010006,
				 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
				 0x7f01000b, 0x7f01000c, 0x7f01000d,  0x7f01000e,
				 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012};
		
		public static final int PullToRefresh_ptrAdapterViewBackground=16;
		public static final int PullToRefresh_ptrDrawableBottom=18;
		public static final int PullToRefresh_ptrDrawableTop =17;
		public static final int PullToRefresh_ptrAnimationStyle=12;
		public static final int PullToRefresh_ptrDrawableEnd=8;
		public static final int PullToRefresh_ptrDrawableStart=7;
		public static final int PullToRefresh_ptrHeaderBackground=1;
		public static final int PullToRefresh_ptrHeaderSubTextColor=3;
		public static final int PullToRefresh_ptrHeaderTextAppearance=10;
		public static final int PullToRefresh_ptrHeaderTextColor=2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
		public static final int PullToRefresh_ptrMode=4;
		public static final int PullToRefresh_ptrDrawable=6;
		public static final int PullToRefresh_ptrOverScroll=9;
		public static final int PullToRefresh_ptrRefreshableViewBackground=0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled =13;
		public static final int PullToRefresh_ptrShowIndicator=5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
		
		public static final int PtrClassicHeader[]= new int[]{0x7f010056};
		public static final int PtrClassicHeader_ptr_rotate_ani_time=0;

		public static final int[] RunInfoCircleView=new int[]{0x7f010071,0x7f010072,0x7f010073};
		public static final int RunInfoCircleView_run_info_value=1;
		public static final int RunInfoCircleView_run_info_name=0;
		public static final int RunInfoCircleView_run_info_unit=2;
		
		public static final int[] WeatherView=new int[]{0x7f0100a9,0x7f0100aa,0x7f0100ab,0x7f0100ac};
		public static final int WeatherView_exampleDimension=1;
		public static final int WeatherView_exampleDrawable=3;
		public static final int WeatherView_exampleColor=2;
		public static final int WeatherView_exampleString = 0;
		
		public static final int[] RoundProgressBar=new int[]{0x7f010065,0x7f010066,0x7f010067,0x7f010068,0x7f010069,0x7f01006a,0x7f01006b,0x7f01006c};
		public static final int RoundProgressBar_roundColor=0;
		public static final int RoundProgressBar_roundProgressColor=1;
		public static final int RoundProgressBar_roundWidth_1=2;
		public static final int RoundProgressBar_style=7;
		public static final int RoundProgressBar_textColor=3;
		public static final int RoundProgressBar_textIsDisplayable=6;
		public static final int RoundProgressBar_textSize=4;
		public static final int RoundProgressBar_max=5;
		
		public static final int[] RoundAngleImageView=new int[]{0x7f010063,0x7f010064};
		public static final int RoundAngleImageView_roundHeight=1;
		public static final int RoundAngleImageView_roundWidth=0;
		
		public static final int[] RouteHMABar=new int[]{0x7f01006d,0x7f01006e,0x7f01006f,0x7f010070};
		public static final int RouteHMABar_bar_height=1;
		public static final int RouteHMABar_bar_paddingLeft=2;
		public static final int RouteHMABar_bar_textSize=3;
		public static final int RouteHMABar_div_height=0;
		
		public static final int[] SlidingMenu=new int[]{0x7f010087,0x7f010088,0x7f010089,0x7f01008a,0x7f01008b,0x7f01008c,0x7f01008d,0x7f01008e,
			 0x7f01008f,0x7f010090,0x7f010091,0x7f010092,0x7f010093,0x7f010094};
		public static final int SlidingMenu_behindOffset=3;
		public static final int SlidingMenu_behindScrollScale=5;
		public static final int SlidingMenu_behindWidth=4;
		public static final int SlidingMenu_fadeDegree=11;
		public static final int SlidingMenu_fadeEnabled=10;
		public static final int SlidingMenu_mode=0;
		public static final int SlidingMenu_selectorDrawable=13;
		public static final int SlidingMenu_selectorEnabled=12;
		public static final int SlidingMenu_shadowDrawable=8;
		public static final int SlidingMenu_shadowWidth=9;
		public static final int SlidingMenu_touchModeAbove=6;
		public static final int SlidingMenu_touchModeBehind=7;
		 public static final int SlidingMenu_viewAbove=1;
		 public static final int SlidingMenu_viewBehind=2;
		 
		 public static final int NeuHAbsListView[] = new int[]{
			 0x7f010046,0x7f010047,0x7f010048,0x7f010049,
			 0x7f01004a,0x7f01004b
			 ,0x7f01004c,0x7f01004d,0x7f01004e
		 };
		 public static final int NeuHAbsListView_listSelector=0;
		 public static final int NeuHAbsListView_drawSelectorOnTop=1;
		 public static final int NeuHAbsListView_stackFromBottom=2;
		 public static final int NeuHAbsListView_scrollingCache=3;
		 public static final int NeuHAbsListView_transcriptMode=4;
		 public static final int NeuHAbsListView_cacheColorHint=5;
		 public static final int NeuHAbsListView_smoothScrollbar=6;
		 public static final int NeuHAbsListView_scrollDirectionPortrait=7;
		 public static final int NeuHAbsListView_scrollDirectionLandscape=8;
		 
		 public static final int SettingsItemView[] = {
					0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
					0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
					0x7f010084,0x7f010085,0x7f010086
				};
		 public static final int SettingsItemView_name = 0;
		 public static final int SettingsItemView_text=1;
		 public static final int SettingsItemView_src=2;
		 public static final int SettingsItemView_checked=3;
		 public static final int SettingsItemView_showArrow = 4;
		 public static final int  SettingsItemView_showDivider=5;
		 public static final int SettingsItemView_wheelEanle=9;
		 public static final int  SettingsItemView_checkBg=8;
		 public static final int  SettingsItemView_isClickable=10;
		 public static final int  SettingsItemView_txtHint=7;
		 public static final int SettingsItemView_type=6;
		 
		 
		 public static final int ScaleSeekBarAttrs[] ={
			 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
			 0x7f010078, 0x7f010079,		 
			 0x7f01007a, 0x7f01007b
		 };
		 public static final int ScaleSeekBarAttrs_progress_unreached_color = 0;
		 public static final int ScaleSeekBarAttrs_progress_reached_color = 1;
		 public static final int ScaleSeekBarAttrs_progress_reached_bar_height = 2;
		 public static final int ScaleSeekBarAttrs_progress_unreached_bar_height = 3;
		 public static final int ScaleSeekBarAttrs_progress_text_size = 4;
		 public static final int ScaleSeekBarAttrs_progress_text_color = 5;
		 public static final int ScaleSeekBarAttrs_progress_text_offset = 6;
		 public static final int ScaleSeekBarAttrs_progress_text_visibility = 7;		 
		 
		 public static final int NeuClick[]=new int[]{0x7f010043,0x7f010044,0x7f010045};
		 public static final int NeuClick_round=0;
		 public static final int NeuClick_round_radius=1;
		 public static final int NeuClick_click_color=2;
		 
		 public static final int NeuHGridView_columnWidth=4;
		 public static final int NeuHGridView_gravity=0;
		 public static final int NeuHGridView_horizontalSpacing=1;
		 public static final int NeuHGridView_numColumns=6;
		 public static final int NeuHGridView_numRows=7;
		 public static final int NeuHGridView_rowHeight=5;
		 public static final int NeuHGridView_stretchMode=3;
		 public static final int NeuHGridView_verticalSpacing=2;
		 public static final int NeuHGridView []= new int[]{ 
			 0x7f010013,
			 0x7f01004f,
			 0x7f010050,
			 0x7f010051,
			 0x7f010052,
			 0x7f010053,
			 0x7f010054,
			 0x7f010055
			}; 
		 public static final int LoginEditText [] = new int[]{
				0x7f01003e,
				0x7f01003f,
				0x7f010040,
				0x7f010041,
				0x7f010042
			};

		 public static final int LoginEditText_l_gravity = 4;
		 public static final int LoginEditText_l_paddingLeft = 3;
		 public static final int LoginEditText_l_background = 2;
		 public static final int LoginEditText_l_hint = 1;
		 public static final int LoginEditText_l_numeric=0;
		 
		 public static final int DragSortListView[]=new int[]{0x7f010028,
				 0x7f010029
				 ,0x7f01002a
				 ,0x7f01002b

				 ,0x7f01002c
				 ,0x7f01002d

				 ,0x7f01002e

				 ,0x7f01002f

				 ,0x7f010030

				 ,0x7f010031

				,0x7f010032

				,0x7f010033

				,0x7f010034

				,0x7f010035

				,0x7f010036
				
				,0x7f010037

				,0x7f010038

				,0x7f010039};
			
		 public static final int DragSortListView_collapsed_height=0;	
		 public static final int DragSortListView_click_remove_id=16;
		 public static final int DragSortListView_float_alpha=6;
		 public static final int DragSortListView_float_background_color=3;
		 public static final int DragSortListView_remove_animation_duration=8;
		 public static final int DragSortListView_drop_animation_duration=9;
		 public static final int DragSortListView_drag_enabled=10;
		 public static final int DragSortListView_sort_enabled=11;
		 public static final int DragSortListView_remove_enabled=12;
		 public static final int DragSortListView_drag_start_mode=13;
		public static final int	DragSortListView_drag_handle_id=14;
			public static final int	DragSortListView_fling_handle_id	=15;
			public static final int	DragSortListView_use_default_controller=17;
		 public static final int DragSortListView_max_drag_scroll_speed=2;
		 public static final int DragSortListView_remove_mode=4;
		 public static final int DragSortListView_slide_shuffle_speed=7;
		 public static final int DragSortListView_track_drag_sort=5;
		 public static final int DragSortListView_drag_scroll_start=1;
		 
		 public static final int Android[]=new int[]{
			 0x01010095,
				0x01010096,
				0x01010097,
				0x01010098,
				0x01010099,
				0x0101009a,
				0x0101009b
		 };
		 public static final int Android_android_textStyle=2;
		 public static final int Android_android_textColor=3;
		 public static final int Android_android_textSize=0;
		 public static final int Android_android_typeface=1;
		 public static final int Android_android_textColorHint=5;
		 public static final int Android_android_textColorHighlight=4;
		 public static final int Android_android_textColorLink=6;
				
		public static final int PtrFrameLayout_ptr_content = 1;
		public static final int PtrFrameLayout_ptr_header = 0;
	
		 public static final int PtrFrameLayout[]=new int[]{0x7f010057,
			 0x7f010058,
				0x7f010059,
				0x7f01005a,
				0x7f01005b,
				0x7f01005c,
				0x7f01005d,
				0x7f01005e};

		 public static final int PtrFrameLayout_ptr_resistance=2;
		
		 public static final int PtrFrameLayout_ptr_duration_to_close=4;

		 public static final int PtrFrameLayout_ptr_duration_to_close_header=5;
		
		 public static final int PtrFrameLayout_ptr_pull_to_fresh=6;

		 public static final int PtrFrameLayout_ptr_keep_header_when_refresh=7;
		 public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh=3;

		 }
}
