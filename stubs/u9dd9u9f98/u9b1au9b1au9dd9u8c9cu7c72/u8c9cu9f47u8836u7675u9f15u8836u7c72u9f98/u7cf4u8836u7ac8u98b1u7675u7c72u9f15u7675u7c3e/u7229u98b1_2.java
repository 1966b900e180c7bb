// Stand-in for the banner SDK's download-confirm info (obfuscated name, TopOn ATNetworkConfirmInfo-like); type only.
package u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

public class u7229u98b1_2 {
}
