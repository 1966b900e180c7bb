package app.desktop.desktop.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talrevo.base.YSky;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.dst.aty.home.ZMHomeReson;
import com.talrevo.dst.aty.in_un.ZMIURson;
import com.talrevo.dst.aty.vo.ZMSI;
import com.talrevo.dst.aty.vo.ZMVi;
import com.talrevo.dst.aty.wf.ZMWF;
import com.talrevo.dst.aty.xl.ZMCustom;
import com.talrevo.dst.aty.xl.ZMSS;
import com.solmetix.monetization.util.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;
import app.desktop.desktop.cache.AppCache;

public final class DesktopNavigator {
    public static final Navigator INSTANCE = new Navigator();

    public static final class Navigator {

        // Stores the new source type, then opens the screen that matches the previous one.
        @SuppressLint("WrongConstant")
        public final void launch(Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppCache cache = AppCache.AppCacheHolder.get();
            int value = cache.fromType;
            String decode = YSky.decode("");
            Intrinsics.checkNotNullExpressionValue(decode, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE)");
            cache.fromType = Integer.parseInt(decode);
            String decode2 = YSky.decode("");
            Intrinsics.checkNotNullExpressionValue(decode2, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE)");
            if (value != Integer.parseInt(decode2)) {
                String decode3 = YSky.decode("");
                Intrinsics.checkNotNullExpressionValue(decode3, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                if (value != Integer.parseInt(decode3)) {
                    String decode4 = YSky.decode("");
                    Intrinsics.checkNotNullExpressionValue(decode4, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_TWO)");
                    if (value != Integer.parseInt(decode4)) {
                        String decode5 = YSky.decode("");
                        Intrinsics.checkNotNullExpressionValue(decode5, "YSky.decode(ZMConstans.D\u2026OP_FROM_TYPE_VALUE_THREE)");
                        if (value != Integer.parseInt(decode5)) {
                            String decode6 = YSky.decode("");
                            Intrinsics.checkNotNullExpressionValue(decode6, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_SVEN)");
                            if (value != Integer.parseInt(decode6)) {
                                String decode7 = YSky.decode("");
                                Intrinsics.checkNotNullExpressionValue(decode7, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_TEN)");
                                if (value != Integer.parseInt(decode7)) {
                                    String decode8 = YSky.decode("");
                                    Intrinsics.checkNotNullExpressionValue(decode8, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_FOUR)");
                                    Intent intent = null;
                                    String str = "";
                                    if (value == Integer.parseInt(decode8)) {
                                        intent = new Intent(context, ZMWF.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        YMmkvUtils.set("dktop_wf_name", str);
                                        String decode9 = YSky.decode("");
                                        Intrinsics.checkNotNullExpressionValue(decode9, "YSky.decode(ZMConstans.DKTOP_WF_TYPE_VALUE_TWO)");
                                        YMmkvUtils.set("dktop_wf_type", Integer.parseInt(decode9));
                                        String decode10 = YSky.decode("");
                                        Intrinsics.checkNotNullExpressionValue(decode10, "YSky.decode(ZMConstans.D\u2026WF_TYPE_A_VALUE_LOSE_ONE)");
                                        YMmkvUtils.set("dktop_wf_a_type", Integer.parseInt(decode10));
                                    } else {
                                        String decode11 = YSky.decode("");
                                        Intrinsics.checkNotNullExpressionValue(decode11, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_FIVE)");
                                        if (value == Integer.parseInt(decode11)) {
                                            intent = new Intent(context, ZMIURson.class);
                                            String decode12 = YSky.decode("");
                                            Intrinsics.checkNotNullExpressionValue(decode12, "YSky.decode(ZMConstans.DKTOP_YJJS_TYPE_VALUE_TWO)");
                                            intent.putExtra("dktop_yjjs_type", Integer.parseInt(decode12));
                                            intent.putExtra("isIUReson", true);
                                        } else {
                                            String decode13 = YSky.decode("");
                                            Intrinsics.checkNotNullExpressionValue(decode13, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_SIX)");
                                            if (value != Integer.parseInt(decode13)) {
                                                String decode14 = YSky.decode("");
                                                Intrinsics.checkNotNullExpressionValue(decode14, "YSky.decode(ZMConstans.D\u2026OP_FROM_TYPE_VALUE_EIGHT)");
                                                if (value == Integer.parseInt(decode14)) {
                                                    intent = new Intent(context, ZMHomeReson.class);
                                                    str = YSky.decode("");
                                                    Intrinsics.checkNotNullExpressionValue(str, "");
                                                } else {
                                                    String decode15 = YSky.decode("");
                                                    Intrinsics.checkNotNullExpressionValue(decode15, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_NINE)");
                                                    if (value == Integer.parseInt(decode15)) {
                                                        Intent intent2 = new Intent(context, ZMHomeReson.class);
                                                        String decode16 = YSky.decode("");
                                                        Intrinsics.checkNotNullExpressionValue(decode16, "YSky.decode(ZMConstans.DKTOP_YJJS_TYPE_VALUE_ONE)");
                                                        intent2.putExtra("dktop_yjjs_type", Integer.parseInt(decode16));
                                                        context.startActivity(intent2);
                                                        return;
                                                    }
                                                    String decode17 = YSky.decode("");
                                                    Intrinsics.checkNotNullExpressionValue(decode17, "YSky.decode(ZMConstans.D\u2026_FROM_TYPE_VALUE_ONE_ONE)");
                                                    if (value != Integer.parseInt(decode17)) {
                                                        return;
                                                    }
                                                    intent = new Intent(context, ZMHomeReson.class);
                                                    str = YSky.decode("");
                                                    Intrinsics.checkNotNullExpressionValue(str, "YSky.decode(ZMConstans.DKTOP_YJJS_TYPE_VALUE_TWO)");
                                                }
                                                intent.putExtra("dktop_yjjs_type", Integer.parseInt(str));
                                            } else {
                                                intent = new Intent(context, ZMIURson.class);
                                                String decode18 = YSky.decode("");
                                                Intrinsics.checkNotNullExpressionValue(decode18, "YSky.decode(ZMConstans.D\u2026OP_YJJS_TYPE_VALUE_THREE)");
                                                intent.putExtra("dktop_yjjs_type", Integer.parseInt(decode18));
                                                intent.putExtra("isIUReson", true);
                                            }
                                        }
                                    }
                                    context.startActivity(intent);
                                    return;
                                }
                            }
                        }
                    }
                }
                YSky.showYWallWg(context);
            }
        }

        // When btIndexType matches the decoded "one" value the screen is started directly, otherwise through its package action.
        public final void launchWithIndex(Context context, int btType, int btIndexType) {
            Intent intent;
            Intent intent2;
            Intrinsics.checkNotNullParameter(context, "context");
            String decode = YSky.decode("");
            Intrinsics.checkNotNullExpressionValue(decode, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
            if (btType != Integer.parseInt(decode)) {
                String decode2 = YSky.decode("");
                Intrinsics.checkNotNullExpressionValue(decode2, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_TWO)");
                if (btType == Integer.parseInt(decode2)) {
                    String decode3 = YSky.decode("");
                    Intrinsics.checkNotNullExpressionValue(decode3, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                    if (btIndexType == Integer.parseInt(decode3)) {
                        Intent intent3 = new Intent(context, ZMSI.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent3);
                        return;
                    }
                    intent2 = new Intent(YSky.getPkg() + ".ZMSI");
                } else {
                    String decode4 = YSky.decode("");
                    Intrinsics.checkNotNullExpressionValue(decode4, "YSky.decode(ZMConstans.D\u2026OP_FROM_TYPE_VALUE_THREE)");
                    if (btType == Integer.parseInt(decode4)) {
                        String decode5 = YSky.decode("");
                        Intrinsics.checkNotNullExpressionValue(decode5, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                        if (btIndexType == Integer.parseInt(decode5)) {
                            Intent intent4 = new Intent(context, ZMVi.class);
                            intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent4);
                            return;
                        }
                        intent2 = new Intent(YSky.getPkg() + ".ZMVi");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        String decode6 = YSky.decode("");
                        Intrinsics.checkNotNullExpressionValue(decode6, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_FOUR)");
                        if (btType != Integer.parseInt(decode6)) {
                            String str = "";
                            String decode7 = YSky.decode(str);
                            Intrinsics.checkNotNullExpressionValue(decode7, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_FIVE)");
                            String str2 = "YSky.decode(ZMConstans.C\u2026ER_INDEX_TYPE_VALUE_FIVE)";
                            if (btType == Integer.parseInt(decode7)) {
                                String decode8 = YSky.decode("");
                                Intrinsics.checkNotNullExpressionValue(decode8, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                                if (btIndexType == Integer.parseInt(decode8)) {
                                    intent = new Intent(context, ZMCustom.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    String decode9 = YSky.decode(str);
                                    Intrinsics.checkNotNullExpressionValue(decode9, str2);
                                    intent.putExtra("custom_center_index_type", Integer.parseInt(decode9));
                                    context.startActivity(intent);
                                    return;
                                }
                                intent2 = new Intent(YSky.getPkg() + ".ZMCustom");
                                String decode9 = YSky.decode(str);
                                Intrinsics.checkNotNullExpressionValue(decode9, str2);
                                intent2.putExtra("custom_center_index_type", Integer.parseInt(decode9));
                            } else {
                                String decode10 = YSky.decode("");
                                Intrinsics.checkNotNullExpressionValue(decode10, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_SIX)");
                                if (btType == Integer.parseInt(decode10)) {
                                    String decode11 = YSky.decode("");
                                    Intrinsics.checkNotNullExpressionValue(decode11, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                                    if (btIndexType == Integer.parseInt(decode11)) {
                                        intent = new Intent(context, ZMCustom.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        String decode12 = YSky.decode(str);
                                        Intrinsics.checkNotNullExpressionValue(decode12, "YSky.decode(ZMConstans.C\u2026TER_INDEX_TYPE_VALUE_SIX)");
                                        intent.putExtra("custom_center_index_type", Integer.parseInt(decode12));
                                        context.startActivity(intent);
                                        return;
                                    }
                                    intent2 = new Intent(YSky.getPkg() + ".ZMCustom");
                                    String decode12 = YSky.decode(str);
                                    Intrinsics.checkNotNullExpressionValue(decode12, "YSky.decode(ZMConstans.C\u2026TER_INDEX_TYPE_VALUE_SIX)");
                                    intent2.putExtra("custom_center_index_type", Integer.parseInt(decode12));
                                } else {
                                    String decode13 = YSky.decode("");
                                    Intrinsics.checkNotNullExpressionValue(decode13, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_SVEN)");
                                    if (btType == Integer.parseInt(decode13)) {
                                        String decode14 = YSky.decode("");
                                        Intrinsics.checkNotNullExpressionValue(decode14, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                                        if (btIndexType == Integer.parseInt(decode14)) {
                                            intent = new Intent(context, ZMCustom.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            String decode15 = YSky.decode(str);
                                            Intrinsics.checkNotNullExpressionValue(decode15, "YSky.decode(ZMConstans.C\u2026ER_INDEX_TYPE_VALUE_SVEN)");
                                            intent.putExtra("custom_center_index_type", Integer.parseInt(decode15));
                                            context.startActivity(intent);
                                            return;
                                        }
                                        intent2 = new Intent(YSky.getPkg() + ".ZMCustom");
                                        String decode15 = YSky.decode(str);
                                        Intrinsics.checkNotNullExpressionValue(decode15, "YSky.decode(ZMConstans.C\u2026ER_INDEX_TYPE_VALUE_SVEN)");
                                        intent2.putExtra("custom_center_index_type", Integer.parseInt(decode15));
                                    } else {
                                        String decode16 = YSky.decode("");
                                        Intrinsics.checkNotNullExpressionValue(decode16, "YSky.decode(ZMConstans.D\u2026OP_FROM_TYPE_VALUE_EIGHT)");
                                        if (btType == Integer.parseInt(decode16)) {
                                            String decode17 = YSky.decode("");
                                            Intrinsics.checkNotNullExpressionValue(decode17, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                                            if (btIndexType == Integer.parseInt(decode17)) {
                                                Intent intent5 = new Intent(context, ZMCustom.class);
                                                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                String decode18 = YSky.decode(str);
                                                Intrinsics.checkNotNullExpressionValue(decode18, "YSky.decode(ZMConstans.C\u2026TER_INDEX_TYPE_VALUE_TEN)");
                                                intent5.putExtra("custom_center_index_type", Integer.parseInt(decode18));
                                                context.startActivity(intent5);
                                                return;
                                            }
                                            intent2 = new Intent(YSky.getPkg() + ".ZMCustom");
                                            String decode18 = YSky.decode(str);
                                            Intrinsics.checkNotNullExpressionValue(decode18, "YSky.decode(ZMConstans.C\u2026TER_INDEX_TYPE_VALUE_TEN)");
                                            intent2.putExtra("custom_center_index_type", Integer.parseInt(decode18));
                                        } else {
                                            String decode19 = YSky.decode("");
                                            Intrinsics.checkNotNullExpressionValue(decode19, "YSky.decode(ZMConstans.D\u2026M_TYPE_VALUE_ONE_ONE_ONE)");
                                            if (btType != Integer.parseInt(decode19)) {
                                                return;
                                            }
                                            intent2 = new Intent(YSky.getPkg() + ".ZMCustom");
                                            String decode21 = YSky.decode("");
                                            Intrinsics.checkNotNullExpressionValue(decode21, "YSky.decode(ZMConstans.C\u2026X_TYPE_VALUE_ONE_ONE_ONE)");
                                            intent2.putExtra("custom_center_index_type", Integer.parseInt(decode21));
                                        }
                                    }
                                }
                            }
                        } else {
                            String decode22 = YSky.decode("");
                            Intrinsics.checkNotNullExpressionValue(decode22, "YSky.decode(ZMConstans.DKTOP_FROM_TYPE_VALUE_ONE)");
                            if (btIndexType == Integer.parseInt(decode22)) {
                                intent = new Intent(context, ZMSS.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            intent2 = new Intent(YSky.getPkg() + ".ZMSS");
                        }
                    }
                }
                ActivityUtils.startActivity(context, intent2);
            }
        }
    }
}
