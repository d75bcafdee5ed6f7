package com.dralatec.pub;

/**
 * Shared enum groups for the UI and image code. ValueType says whether a control value is absolute
 * or a percentage of its container.
 */
public class E {
	public enum Direction{
		H,//水平
		V,//竖直
	}
	public enum PlatForm{//平台
		DeskTop,//桌面
		Android,//安卓
	}
	public enum EventType{//控件可能遇到的事件
		Click,//点击
		LongPress,//长按
		Slide,//滑动
		TurnPage,//翻页
		Focus,//得到焦点
		Input,//输入
	}
	public enum SizePref{//尺寸依赖枚举
		self,//自身
		container//容器
	}
	public enum BorderStyle{//边框样式
		NONE,
		Image,
		RoundRect,
		Rect,
	}
	public enum BackImageStyle{//背景图样式
		Center,//居中
		Tile,//全屏平铺
		TileH,//水平平铺
		TileV,//竖直平铺
		Stretch,//拉伸
	}
	public enum ValueType{//控件值的类型
		Value,
		Percent,
	}
	public enum AnchorH{//对齐
		Left,
		Middle,
		Right,
	}
	public enum AnchorV{//对齐
		Top,
		Middle,
		Bottom,
	}
	public enum ButtonStatus{
		Normal,
		Down,
	}
	public enum PageType{//页签类型
		Line,
		Page,
	}
	public enum IMGType {
		File, //前端从文件载入图片
		Bin, //后端程序和pic文件绑定
		Pure, //纯色
		Gray, //灰度文件
		Color, //多颜色文件
		Atlas, //集合矩形图文件
	}
}
