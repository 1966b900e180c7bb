// Stand-in for the banner SDK's listener (obfuscated name, TopOn ATBannerExListener-like). Meaning of each method:
// 竈爩 shown, 貜齇蠶癵鼕蠶籲龘 load failed, 鬚颱 loaded, 鬚鬚鷙貜籲 auto-refresh failed, 鷙龘 clicked, 龘鱅籲糴貜鱅 closed,
// 籲蠶鱅矡 deeplink, 糴蠶竈颱癵籲鼕癵簾 auto-refreshed, 蠶鱅鼕 download confirm.
package u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72;

import android.content.Context;

import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u7229u98b1_2;
import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2;
import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u9b1au9b1au9dd9u8c9cu7c72;

public interface u8836u9c45u9f15 {
    void 竈爩(u9b1au9b1au9dd9u8c9cu7c72 info);

    void 貜齇蠶癵鼕蠶籲龘(u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2 error);

    void 鬚颱();

    void 鬚鬚鷙貜籲(u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2 error);

    void 鷙龘(u9b1au9b1au9dd9u8c9cu7c72 info);

    void 龘鱅籲糴貜鱅(u9b1au9b1au9dd9u8c9cu7c72 info);

    void 籲蠶鱅矡(boolean b, u9b1au9b1au9dd9u8c9cu7c72 info, boolean b1);

    void 糴蠶竈颱癵籲鼕癵簾(u9b1au9b1au9dd9u8c9cu7c72 info);

    void 蠶鱅鼕(Context context, u9b1au9b1au9dd9u8c9cu7c72 info, u7229u98b1_2 config);
}
