/*
 * Holds the integer codes used to talk to the device SDK, as an interface so every field is
 * implicitly public, static and final and is inlined where it is used. Most groups are plain
 * enumerations. Several groups use 255 as an invalid sentinel, which is the largest value of one
 * unsigned byte. Two groups, the window flags and the LED flags, are single-bit masks meant to be
 * ORed together. The layout codes are multiples of 100, and a variant is written as its base
 * layout plus a small index. The closing array collects a subset of the layout codes into one
 * list.
 */
package elrevex.operation.constant;

/**
 * 常量类，定义常量
 */
public interface SDKInfoConstant {

	/**
	 * Picks between the two SDK generations by value, 0 or 1; the numbers are codes, not version
	 * numbers.
	 */
	int NETDEV_SDK2 = 0;

	int NETDEV_SDK3 = 1;

	/**
	 * Together with EMPTY (0) and INVALID (255) further down, these form one sequence-status set.
	 * The wall sub-window statuses use a different numbering, where RUNNING is 0, so a value from
	 * one set cannot be compared with a constant from the other.
	 */
	int NETDEV_SEQ_STATUS_RUNNING = 1;

	int NETDEV_SEQ_STATUS_STOP = 2;

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_01 = 100; // 1*1

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_02 = 200; // 2*2

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_03 = 300; // 3*3

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_04 = 400; // 4*4

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_05 = 500; // 一大4小（大在左）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_06 = 600; // 一大6小（大在左）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_07 = 700; // 一大7小（大在左）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_08 = 800; // 一大11小（大在左）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_09 = 900; // 3+2+1（3在左，2在右，1在下）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_10 = 1000; // 7+4+1（7在左，4在右，1在下）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_13 = 1300; // 12+1（12在左，1在右）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_16 = 1600; // 15+1（15在左，1在右）

	// pane类型
	int NETDEV_XW_LAYOUT_TYPE_INVALID = 65535;

	/**
	 * A nested variant is its base layout plus an index. For example, 502 minus 500 leaves 2,
	 * which is the variant that nests a 1*1 into the second small window of layout 500. Code that
	 * wants the base layout can subtract value % 100.
	 */
	int NETDEV_XW_LAYOUT_TYPE_05_1 = 501; // 嵌套一个1*1到第1个小窗口

	int NETDEV_XW_LAYOUT_TYPE_05_2 = 502; // 嵌套一个1*1到第2个小窗口

	int NETDEV_XW_LAYOUT_TYPE_05_3 = 503; // 嵌套一个1*1到第3个小窗口

	int NETDEV_XW_LAYOUT_TYPE_05_4 = 504; // 嵌套一个1*1到第4个小窗口

	int NETDEV_XW_LAYOUT_TYPE_07_1 = 701; // 嵌套一个2*2到第1个小窗口

	int NETDEV_XW_LAYOUT_TYPE_04_1 = 401; // 嵌套一个1*1到第1个窗口

	int NETDEV_XW_LAYOUT_TYPE_10_1 = 1001; // 嵌套一个3*3到第1个小窗口

	int NETDEV_XW_LAYOUT_TYPE_13_1 = 1301; // 嵌套一个3*3到第1个小窗口

	// 字体大小自适应
	int NETDEV_FONT_SIZE_SELF_ADAPTION = 7;

	/**
	 * Each window flag is a distinct bit from bit 0 (PANE_MOD) up to bit 12 (PANE_INFO_NUM). The
	 * value 0xFFFF sets bits 0 to 15, so it covers every flag defined here. To combine flags, use
	 * OR: NAME | AREA = 16 + 8 = 24. To test a flag, use (mask & flag) != 0.
	 */
	int NETDEV_WND_ALL = 0xFFFF;

	int NETDEV_WND_PANE_MOD = 1;

	int NETDEV_WND_LAYER = 1 << 1;

	int NETDEV_WND_TRANSPARENCY = 1 << 2;

	int NETDEV_WND_AREA = 1 << 3;

	int NETDEV_WND_NAME = 1 << 4;

	int NETDEV_WND_STATUS = 1 << 5;

	int NETDEV_WND_WND_TYPE = 1 << 6; // 窗口类型（普通窗口或者报警窗口）

	int NETDEV_WND_DC_CHI_ID = 1 << 7;

	/**
	 * The bit positions come from the shift count, not from the order of declaration. Bit 9 is
	 * declared here, before ZOOM_TYPE at bit 8.
	 */
	int NETDEV_WND_SPLIT_INDEX = 1 << 9;

	int NETDEV_WND_ZOOM_TYPE = 1 << 8;

	int NETDEV_WND_SCHEME_RES_ID = 1 << 10;

	int NETDEV_WND_SEQ_STATUS = 1 << 11;

	int NETDEV_WND_PANE_INFO_NUM = 1 << 12;

	/**
	 * In this group UDP is 0 and TCP is 1, which matches the RTSP pair further down. The LAPI pair
	 * uses the opposite order, TCP 0 and UDP 1, so use the constant from the matching group rather
	 * than a literal.
	 */
	int NETDEV_TRANS_PROTOCAL_UDP = 0;// UDP传输

	int NETDEV_TRANS_PROTOCAL_TCP = 1;// TCP传输

	int NETDEV_URLTYPE_REALPLAY = 0;

	int NETDEV_URLTYPE_PLAYBACK = 1;

	/**
	 * The NETDEV_TYPE_* and NETDEV_WINDOWS_TYPE_* groups agree on normal being 0 and alarm being
	 * 1. Only the first group has LOCAL (2), and only the second has an invalid value (255).
	 */
	int NETDEV_TYPE_NORMAL = 0;

	int NETDEV_TYPE_ALARM = 1;

	int NETDEV_TYPE_LOCAL = 2;

	int NETDEV_WINDOWS_TYPE_NORMAL = 0;

	int NETDEV_WINDOWS_TYPE_ALARM = 1;

	int NETDEV_WINDOWS_TYPE_INVALID = 255;

	/**
	 * This is a count limit, not a code. Treat it as the largest number of sequences per wall.
	 */
	int NETDEV_SEQUENCE_ON_WALL_MAX_NUM = 288;
	
	int NETDEV_SESSION_TYPE_FREE = 0;

	int NETDEV_SESSION_TYPE_LIVE_ON_WALL = 1;

	int NETDEV_SESSION_TYPE_PLAYBACK_ON_WALL = 2;

	int NETDEV_SESSION_TYPE_TURNING_ON_WALL = 3;

	int NETDEV_SEQ_STATUS_EMPTY = 0;

	int NETDEV_SEQ_STATUS_INVALID = 255;

	// 大屏子窗口状态
	int NETDEV_XW_SEQUENCE_RES_STATUS_RUNNING = 0;

	int NETDEV_XW_SEQUENCE_RES_STATUS_PAUSE = 1;

	int NETDEV_XW_SEQUENCE_RES_STATUS_STOP = 2;

	// 大屏子窗口轮巡控制命令
	int NETDEV_XW_SEQUENCE_PLAY_CTRL_CMD_STOP = (0);

	/**
	 * The play-control commands run from 0 to 5 with no gaps. They are commands, separate from the
	 * status codes above. Here 0 means stop, while in the status set 0 means running.
	 */
	int NETDEV_XW_SEQUENCE_PLAY_CTRL_CMD_START = (1);

	int NETDEV_XW_SEQUENCE_PLAY_CTRL_CMD_PAUSE = (2);

	int NETDEV_XW_SEQUENCE_PLAY_CTRL_CMD_RESUME = (3);

	int NETDEV_XW_SEQUENCE_PLAY_CTRL_CMD_PAGEUP = (4);

	int NETDEV_XW_SEQUENCE_PLAY_CTRL_CMD_PAGEDOWN = (5);

	/**
	 * In these wall groups the valid codes start at 0, and 255 marks an unset or invalid value.
	 */
	int NETDEV_XW_MANAGE_TYPE_INVALID = 255;

	int NETDEV_XW_MANAGE_TYPE_OTHER = 0;

	int NETDEV_XW_MANAGE_TYPE_XWARE = 1;

	int NETDEV_XW_SERIAL_TYPE_INVALID = 255;

	int NETDEV_XW_SERIAL_TYPE_RS232 = 0;

	int NETDEV_XW_SERIAL_TYPE_RS422 = 1;

	int NETDEV_XW_SERIAL_TYPE_RS485 = 2;

	int NETDEV_XW_SCREEN_ZOOM_TYPE_PANE = 0;

	int NETDEV_XW_SCREEN_ZOOM_TYPE_WIN = 1;

	int NETDEV_XW_SCREEN_ZOOM_MODE_OFF = 0;

	int NETDEV_XW_SCREEN_ZOOM_MODE_ON = 1;

	int NETDEV_XW_ZOOM_TYPE_NO = 0;

	int NETDEV_XW_ZOOM_TYPE_SPLIT = 1;

	int NETDEV_XW_ZOOM_TYPE_WND = 2;

	int NETDEV_XW_ZOOM_TYPE_INVALID = 255;

	int NETDEV_DISTRIBUTE_CLOUD_NONE = 0;

	int NETDEV_DISTRIBUTE_CLOUD_KS = 1;

	int NETDEV_DISTRIBUTE_CLOUD_UN = 2;

	int NETDEV_DISTRIBUTE_CLOUD_TEN = 3;

	int NETDEV_DTYPE_UNKNOWN = 0;

	/**
	 * The main device types run from 0 to 7, and 0xFF (255) means unknown. The separate UNKNOWN
	 * code above is also 0, so a main type of 0 alone reads as MAIN_ENCODE.
	 */
	int NETDEV_DTYPE_MAIN_ENCODE = 0;

	int NETDEV_DTYPE_MAIN_DECODE = 1;

	int NETDEV_DTYPE_MAIN_VMS = 2;

	int NETDEV_DTYPE_MAIN_DA = 3;

	int NETDEV_DTYPE_MAIN_CLOUD = 4;

	int NETDEV_DTYPE_MAIN_BAYONET = 5;

	int NETDEV_DTYPE_MAIN_ACS = 6;

	int NETDEV_DTYPE_MAIN_ALARMHOST = 7;

	int NETDEV_DTYPE_MAIN_UNKNOWN = 0XFF;

	/**
	 * These three codes, 201, 202 and 301, fall outside both the main-type range (0 to 7) and the
	 * sub-type range (0 to 17). They therefore cannot collide with either group.
	 */
	int NETDEV_DTYPE_DC = 201;
	int NETDEV_DTYPE_DC_ADU = 202;
	int NETDEV_DTYPE_EC = 301;

	/**
	 * The sub-types run from 0 to 17 with no gaps, and 0xFF (255) means unknown. Sub-type 10 is
	 * the constant spelled ETDEV_ below, so search for it by that name.
	 */
	int NETDEV_DTYPE_SUB_UNKNOW = 0XFF;

	int NETDEV_DTYPE_SUB_NVR = 0;

	int NETDEV_DTYPE_SUB_IPC = 1;

	int NETDEV_DTYPE_SUB_DC_INNER = 2;

	int NETDEV_DTYPE_SUB_DC_EXT = 3;

	int NETDEV_DTYPE_SUB_EC = 4;

	int NETDEV_DTYPE_SUB_VMS = 5;

	int NETDEV_DTYPE_SUB_DA = 6;

	int NETDEV_DTYPE_SUB_ADU = 7;

	int NETDEV_DTYPE_SUB_FISHEYE_IPC = 8;

	int NETDEV_DTYPE_SUB_DECARD = 9;

	int ETDEV_DTYPE_SUB_FACE_IPC = 10;

	int NETDEV_DTYPE_SUB_ALARMHOST = 11;

	int NETDEV_DTYPE_SUB_ACS = 12;

	int NETDEV_DTYPE_SUB_FG = 13;

	int NETDEV_DTYPE_SUB_FACE_ACS = 14;

	int NETDEV_DTYPE_SUB_UNV_GENERAL_ACS = 15;

	int NETDEV_DTYPE_SUB_UNV_ALARMHOST = 16;

	int NETDEV_DTYPE_SUB_LOCK_DEV = 17;

	// 通道类型
	int NETDEV_CHN_TYPE_ENCODE = 0;

	int NETDEV_CHN_TYPE_ALARMIN = 1;

	int NETDEV_CHN_TYPE_ALARMOUT = 2;

	int NETDEV_CHN_TYPE_DECODE = 3;

	int NETDEV_CHN_TYPE_AUDIO = 4;

	int NETDEV_CHN_TYPE_NIC = 5;

	int NETDEV_CHN_TYPE_ALARMPOINT = 6;

	int NETDEV_CHN_TYPE_DOOR = 7;

	int NETDEV_CHN_TYPE_ADU_ENCODE = 8;

	int NETDEV_CHN_TYPE_EMERGENCY = 9;

	int NETDEV_CHN_TYPE_INVALID = 255;

	// 码流序号
	int NETDEV_LIVE_STREAM_INDEX_MAIN = 0;

	int NETDEV_LIVE_STREAM_INDEX_AUX = 1;

	int NETDEV_LIVE_STREAM_INDEX_THIRD = 2;

	int NETDEV_LIVE_STREAM_INDEX_INVALID = 255;

	// RTSP报文的UDP（0）/TCP（1）传输协议
	int NETDEV_TRANSPROTOCAL_RTPTCP = 1;

	int NETDEV_TRANSPROTOCAL_RTPUDP = 0;

	// 播放窗口上叠加的芯片时间的字体大小
	int NETDEV_LED_FONT_SIZE_48X48 = 0;

	int NETDEV_LED_FONT_SIZE_64X64 = 1;

	int NETDEV_LED_FONT_SIZE_96X96 = 2;

	int NETDEV_LED_FONT_SIZE_128X128 = 3;

	int NETDEV_LED_FONT_SIZE_192X192 = 4;

	int NETDEV_LED_FONT_SIZE_256X256 = 5;

	int NETDEV_LED_FONT_SIZE_512X512 = 6;

	int NETDEV_LED_FONT_GAP_INVALID = 255;

	int NETDEV_LED_FONT_GAP_NORMAL = 0;

	int NETDEV_LED_FONT_GAP_ONE = 1;

	int NETDEV_LED_FONT_GAP_TWO = 2;

	int NETDEV_LED_FONT_GAP_THREE = 3;

	int NETDEV_LED_FONT_GAP_FOUR = 4;

	int NETDEV_LED_FONT_GAP_FIVE = 5;

	int NETDEV_LED_FONT_GAP_SIX = 6;

	int NETDEV_LED_FONT_GAP_SEVEN = 7;

	int NETDEV_LED_FONT_GAP_EIGHT = 8;

	int NETDEV_LED_FONT_GAP_NINE = 9;

	// LED设置项的开关位掩码
	int NETDEV_LED_TYPE = (1 << 1);

	/**
	 * Each LED flag is one bit, with ENABLE on bit 0 and TEXT on bit 5. ALL is 0xFF, which sets
	 * bits 0 to 7, so it covers all six flags. For example, ENABLE | TEXT = 1 + 32 = 33.
	 */
	int NETDEV_LED_ENABLE = (1 << 0);

	int NETDEV_LED_AREA = (1 << 2);

	int NETDEV_LED_BACKGROUND = (1 << 3);

	int NETDEV_LED_FONTINFO = (1 << 4);

	int NETDEV_LED_TEXT = (1 << 5);

	int NETDEV_LED_ALL = 0xFF;

	// 网络管理工作模式
	int NETDEV_VMS = 0x002;

	// 图片质量
	int NETDEV_PICTURE_REAL = 0;

	int NETDEV_PICTURE_FLUENCY = 1;

	int NETDEV_PICTURE_BALANCE_NEW = 3;

	int NETDEV_PICTURE_RTMP_FLUENCY = 4;

	int NETDEV_PICTURE_FLUENCY_INVALID = 255;

	// 字符串对齐方式
	int NETDEV_HORIZONTAL_ALIGN_LEFT = 0; // 水平居左

	int NETDEV_HORIZONTAL_ALIGN_MIDDLE = 1; // 水平居中

	int NETDEV_HORIZONTAL_ALIGN_RIGHT = 2; // 水平居右

	int NETDEV_VERTICAL_ALIGN_TOP = 0; // 垂直置顶

	int NETDEV_VERTICAL_ALIGN_MIDDLE = 1; // 垂直居中

	int NETDEV_VERTICAL_ALIGN_BOTTOM = 2; // 垂直置底

	int NETDEV_LED_SCROLL_STATIC = 0; // 静止

	int NETDEV_LED_SCROLL_RIGHT_TO_LEFT = 1; // 从右到左

	int NETDEV_LED_SCROLL_LEFT_TO_RIGHT = 2; // 从左到右

	int NETDEV_LED_SCROLL_BOTTOM_TO_TOP = 3; // 从下到上

	int NETDEV_LED_SCROLL_TOP_TO_BOTTOM = 4; // 从上到下

	int NETDEV_ROAMING_UNSUPPORT = 0; // 不支持漫游

	int NETDEV_ROAMING_SINGLE_WND = 1; // 单窗口漫游

	int NETDEV_ROAMING_PANE_WND = 2; // 整个窗格漫游

	// RTP流传输模式
	int NETDEV_STREAM_TYPE_RTP_UNICAST = 0; // 单播

	int NETDEV_STREAM_TYPE_RTP_MULTICAST = 1; // 组播

	int NETDEV_STREAM_TYPE_RTP_INVALID = 255; // 无效

	int NETDEV_AUDIO_PORT_SINGLE = 0; //单路输出

	int NETDEV_AUDIO_PORT_DOUBLE = 1; //双路输出

	int NETDEV_AUDIO_PORT_INVALID = 255; //无效

	// 码流剥离类型
	int NETDEV_STREAM_MODE_ALL = 0;

	/**
	 * ALL and SERVER_DISTRIBUTE are both 0. FORCE_CDN (bit 0) and VIDEO (bit 15) are single bits
	 * of a 16-bit value, so they can be ORed: 0x0001 | 0x8000 = 0x8001 = 32769.
	 */
	int NETDEV_STREAM_MODE_FORCE_CDN = 0x0001;

	int NETDEV_STREAM_MODE_VIDEO = 0x8000;

	int NETDEV_STREAM_MODE_SERVER_DISTRIBUTE = 0;

	// 解码类型
	int NETDEV_DECODE_TYPE_CLIENT = 0; // 客户端解码

	int NETDEV_DECODE_TYPE_SERVER = 1; // 服务器解码

	// 网络拓扑显示组织结构类型
	int NETDEV_ORG_TYPE_GENERAL = 0; // 普通

	int NETDEV_ORG_TYPE_CLOUD = 1; // 云

	int NETDEV_ORG_TYPE_VIRTUAL = 2; // 虚拟

	int NETDEV_ORG_TYPE_FAVORITES = 3; // 收藏夹

	int NETDEV_ORG_TYPE_DOMAIN = 4; // 域

	int NETDEV_ORG_TYPE_DOORGROUP = 5; // 门组

	int NETDEV_ORG_TYPE_DEPT = 6; // 部门

	int NETDEV_ORG_TYPE_INVALID = 255; // 无效

	int NETDEV_RES_CHANGE_SUBEVENT_ADD = 0;

	int NETDEV_RES_CHANGE_SUBEVENT_DELETE = 1;

	int NETDEV_RES_CHANGE_SUBEVENT_MODIFY = 2;

	int NETDEV_RES_CHANGE_SUBEVENT_UP_LINE = 3;

	int NETDEV_RES_CHANGE_SUBEVENT_OFFLINE = 4;

	int NETDEV_RES_CHANGE_SUBEVENT_EMAP_ALARM_REPORT = 5;

	int NETDEV_RES_CHANGE_SUBEVENT_INVALID = 255;

	// 网络组织结构查找模式
	int NETDEV_ORG_FIND_MODE_ID = 0; // 按照资源id查找

	int NETDEV_ORG_FIND_MODE_TYPE = 1; // 按照资源类型查找

	int NETDEV_ORG_FIND_MODE_INVALID = 255; // 无效

	// 资源类型
	int NETDEV_ORG_FIND_ROOT = 0; // 根组织结构

	int NETDEV_ORG_FIND_SIGNAL_SOURCE = 1; // 信号源组织结构

	int NETDEV_ORG_FIND_IPC = 2; // ipc组织结构

	// 视频通道查找类型
	int NETDEV_VIDEO_CHN_FIND_TYPE_ALL = 0; // 所有类型

	int NETDEV_VIDEO_CHN_FIND_TYPE_DEV_ORG_ID = 1; // 按照设备组织结构ID查找

	int NETDEV_VIDEO_CHN_FIND_TYPE_DEV_ID = 2; // 按照设备ID查找

	int NETDEV_VIDEO_CHN_FIND_TYPE_ORG_ID = 3; // 按照逻辑组织结构ID查找

	int NETDEV_VIDEO_CHN_FIND_TYPE_INVALID = 255; // 无效

	// 拼接屏播放分辨率类型
	int NETDEV_VIDEO_FORMAT_720P24 = 2;

	int NETDEV_VIDEO_FORMAT_720P25 = 3;

	int NETDEV_VIDEO_FORMAT_720P30 = 4;

	int NETDEV_VIDEO_FORMAT_720P50 = 5;

	int NETDEV_VIDEO_FORMAT_720P60 = 6;

	int NETDEV_VIDEO_FORMAT_1080P24 = 10;

	int NETDEV_VIDEO_FORMAT_1080P25 = 11;

	int NETDEV_VIDEO_FORMAT_1080P30 = 12;

	int NETDEV_VIDEO_FORMAT_1080P50 = 13;

	int NETDEV_VIDEO_FORMAT_1080P60 = 14;

	int NETDEV_VIDEO_FORMAT_XGA60 = 15;

	int NETDEV_VIDEO_FORMAT_SXGA60 = 16;

	int NETDEV_VIDEO_FORMAT_UXGA60 = 17;

	int NETDEV_VIDEO_FORMAT_SXGAP60HZ = 18;

	int NETDEV_VIDEO_FORMAT_WXGAP60HZ = 19;

	int NETDEV_VIDEO_FORMAT_WSXGA60HZ = 20;

	int NETDEV_VIDEO_FORMAT_4K30 = 21;

	int NETDEV_VIDEO_FORMAT_4K60 = 22;

	int NETDEV_VIDEO_FORMAT_MUXGA60HZ = 23;

	int NETDEV_VIDEO_FORMAT_INVALID = 255;

	int NETDEV_VIDEO_PORT_BNC = 0; // bnc接口

	int NETDEV_VIDEO_PORT_VGA = 1; // vga接口

	int NETDEV_VIDEO_PORT_HDMI = 2; // hdmi接口

	int NETDEV_VIDEO_PORT_DVI_D = 3; // dvi_d接口

	int NETDEV_VIDEO_PORT_DVI_I = 4; // dvi_i接口

	int NETDEV_VIDEO_PORT_DP = 5; // dp接口

	int NETDEV_VIDEO_PORT_SDI = 6; // sdi接口

	int NETDEV_VIDEO_PORT_INVALID = 255; // 无效

	// lapi传输协议
	int NETDEV_LAPI_TRANS_PROTOCAL_TCP = 0;

	int NETDEV_LAPI_TRANS_PROTOCAL_UDP = 1;

	// 接入协议类型
	int NETDEV_ACCESS_PROTOCOL_ONVIF = 1;

	int NETDEV_ACCESS_PROTOCOL_UNV = 2;

	int NETDEV_ACCESS_PROTOCOL_GB = 3;

	/**
	 * The login protocol codes are not the access protocol codes above. ONVIF is 0 here but 1 in
	 * the access set, so the two must not be mixed.
	 */
	int NETDEV_LOGIN_PROTO_ONVIF = 0;

	int NETDEV_LOGIN_PROTO_PRIVATE = 1;

	int NETDEV_CHL_STATUS_OFFLINE = 0;

	int NETDEV_CHL_STATUS_ONLINE = 1;

	int NETDEV_CHL_STATUS_UNBIND = 2;

	//PTZ云台控制命令字集
	int NETDEV_PTZ_FOCUSNEAR_STOP = 0x0201;

	int NETDEV_PTZ_FOCUSNEAR = 0x0202;

	int NETDEV_PTZ_FOCUSFAR_STOP = 0x0203;

	int NETDEV_PTZ_FOCUSFAR = 0x0204;

	/**
	 * Each PTZ command has a high byte that names its family: 0x01 iris, 0x02 focus and 0x03 zoom.
	 * Within each family the low bytes 0x02 and 0x04 start the two directions, and 0x01 and 0x03
	 * stop them. For example, 0x0204 is in family 0x02 with low byte 0x04, which is focus far.
	 */
	int NETDEV_PTZ_IRISCLOSE_STOP = 0x0101;

	int NETDEV_PTZ_IRISCLOSE = 0x0102;

	int NETDEV_PTZ_IRISOPEN_STOP = 0x0103;

	int NETDEV_PTZ_IRISOPEN = 0x0104;

	/**
	 * For movement, the high byte 0x04 is tilt, 0x05 is pan, and 0x07 and 0x08 are the left and
	 * right diagonals. The low byte 0x02 is up or right, and 0x04 is down or left. For example,
	 * 0x0704 is left-down.
	 */
	int NETDEV_PTZ_PANRIGHT = 0x0502;

	int NETDEV_PTZ_TILTUP = 0x0402;

	int NETDEV_PTZ_LEFTUP = 0x0702;

	int NETDEV_PTZ_RIGHTUP = 0x0802;

	int NETDEV_PTZ_PANLEFT = 0x0504;

	int NETDEV_PTZ_TILTDOWN = 0x0404;

	int NETDEV_PTZ_LEFTDOWN = 0x0704;

	int NETDEV_PTZ_RIGHTDOWN = 0x0804;

	int NETDEV_PTZ_TRACKCRUISE = 0x1001;

	int NETDEV_PTZ_TRACKCRUISESTOP = 0x1002;

	int NETDEV_PTZ_ALLSTOP = 0x0901;

	int NETDEV_PTZ_SPEEDDEFAULT = 0x0006;

	int NETDEV_PTZ_SPEEDSET = 0x0904;

	int NETDEV_PTZ_ZOOMWIDE_STOP = 0x0303;

	int NETDEV_PTZ_ZOOMWIDE = 0x0304;

	int NETDEV_PTZ_ZOOMTELE_STOP = 0x0301;

	int NETDEV_PTZ_ZOOMTELE = 0x0302;

	/**
	 * The array lists 15 layout codes in ascending order, from 100 to 1600. It includes the nested
	 * variants 401, 501 and 1001. It leaves out 502 to 504, 701, 1301 and the invalid code 65535,
	 * so a membership check by scanning will not find those values.
	 */
	int[] EZCONTROL_PANE_TYPE =
		{ NETDEV_XW_LAYOUT_TYPE_01, NETDEV_XW_LAYOUT_TYPE_02, NETDEV_XW_LAYOUT_TYPE_03, NETDEV_XW_LAYOUT_TYPE_04,
				NETDEV_XW_LAYOUT_TYPE_04_1, NETDEV_XW_LAYOUT_TYPE_05, NETDEV_XW_LAYOUT_TYPE_05_1, NETDEV_XW_LAYOUT_TYPE_06,
				NETDEV_XW_LAYOUT_TYPE_07, NETDEV_XW_LAYOUT_TYPE_08, NETDEV_XW_LAYOUT_TYPE_09, NETDEV_XW_LAYOUT_TYPE_10,
				NETDEV_XW_LAYOUT_TYPE_10_1, NETDEV_XW_LAYOUT_TYPE_13, NETDEV_XW_LAYOUT_TYPE_16 };
}
