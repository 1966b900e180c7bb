// Stand-in for TopOn's com.anythink.core.api.ATNetworkConfirmInfo (the download-confirm info); type only.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
