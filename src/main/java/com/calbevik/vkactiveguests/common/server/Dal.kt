/*
 * Holds one instance each of Vk, GSM, GSW and VkAuth.
 */
package com.calbevik.vkactiveguests.common.server

/**
 * Every field is built afresh for each Dal and can be reassigned.
 */
class Dal {
  var vko: Vk = Vk()
  var gsm: GSM = GSM()
  var gsw: GSW = GSW()
  var vkAuth: VkAuth = VkAuth()
}
