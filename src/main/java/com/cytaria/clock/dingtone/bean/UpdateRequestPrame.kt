/*
 * Body of api/update; by default Gson leaves null fields out of the JSON.
 */
package com.cytaria.clock.dingtone.bean

class UpdateRequestPrame {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
