// Stand-in for the banner SDK's ad info (obfuscated name, TopOn ATAdInfo-like): request id, ad-source id, price.
package u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

public class u9b1au9b1au9dd9u8c9cu7c72 {
    private final String requestId;
    private final String adsourceId;
    private final double price;

    public u9b1au9b1au9dd9u8c9cu7c72(String requestId, String adsourceId, double price) {
        this.requestId = requestId;
        this.adsourceId = adsourceId;
        this.price = price;
    }

    /** Request id. */
    public String 糴蠶竈颱癵籲鼕癵簾() {
        return requestId;
    }

    /** Ad-source id. */
    public String 蠶鱅鼕() {
        return adsourceId;
    }

    /** Price (eCPM). */
    public double 鬚鬚鷙貜籲() {
        return price;
    }
}
