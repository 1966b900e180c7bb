// Stand-in for the banner SDK's ad error (obfuscated name, TopOn AdError-like): full error text and message.
package u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

public class u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2 {
    private final String code;
    private final String message;

    public u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Full error information. */
    public String 鬚鬚鷙貜籲() {
        return "code=" + code + " msg=" + message;
    }

    /** Error message. */
    public String 貜齇蠶癵鼕蠶籲龘() {
        return message;
    }
}
