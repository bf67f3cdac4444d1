/*
 * Finds a hardware MAC address by trying several sources in turn and accepting the first one that
 * passes isValidMac. The sources are the Wi-Fi connection info, the eth0 and wlan0 network
 * interfaces, and shell reads of sysfs address files. The interface and shell sources return the
 * fixed string 02:00:00:00:00:00 when they find nothing. That string is in the blocked list, so
 * with no defaultMacs it is rejected and the next source is tried. getDeviceMac chooses which
 * chain or single source to use from AppConfig flags, DeviceModelUtils and the product use id.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class DeviceUtil {

  /**
   * Builds a new list on every call; isValidMac and isBlockedMac both read it.
   */
  public static List<String> getBlockedMacList() {
    List<String> blackMacList = new ArrayList<>();
    blackMacList.add("36:c9:e3:f1:b8:05");
    blackMacList.add("00:e0:41:00:06:a1");
    blackMacList.add("00:e0:40:01:83:d9");
    blackMacList.add("02:00:00:00:00:00");
    blackMacList.add("00:00:00:00:00:00");
    return blackMacList;
  }

  /**
   * Exact, case-sensitive match, so an upper-case form of a listed address is not treated as
   * blocked.
   */
  public static boolean isBlockedMac(String mac) {
    for (String blackMac : getBlockedMacList()) {
      if (blackMac.equals(mac)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Order is Wi-Fi info, eth0 interface, wlan0 interface, the wifi.interface property, then the
   * eth0 sysfs file. Passing defaultMacs replaces the blocked list inside isValidMac. With
   * defaultMacs {"aa"}, a source returning 02:00:00:00:00:00 is accepted by the first four steps.
   * Only the last step also applies the blocked list, through isUsableMac.
   */
  public static String getMacAddress(String... defaultMacs) {
    String macAddress;

    // 1. getMacAddressByWifiInfo
    macAddress = getMacAddressByWifiInfo();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil getMacAddressByWifiInfo success");
      return macAddress;
    }

    // 2. getMacAddressByInetAddress
    macAddress = getEth0Mac();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil getMacAddressByInetAddress success");
      return macAddress;
    }

    // 3. getMacAddressByNetworkInterface
    macAddress = getWlan0Mac();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil getMacAddressByNetworkInterface success");
      return macAddress;
    }

    // 4. getMacAddressByFile
    macAddress = getMacAddressByWifiProp();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil getMacAddressByFile success");
      return macAddress;
    }

    // 5. getThunderMacAddressByFile
    macAddress = getEth0MacFromFile();
    if (isUsableMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil getThunderMacAddressByFile success");
      return macAddress;
    }

    // Returns an empty string rather than null when no source qualifies, so getDeviceMac can call
    // toLowerCase on the result.
    return "";
  }

  public static String getEth0Mac() {
    return getMacAddressByInterface("eth0");
  }

  /**
   * Walks every interface and matches the name ignoring case; a null or empty name means eth0.
   * Each byte is written as two hex digits plus a colon, with Formatter treating negative bytes as
   * unsigned, and the trailing colon is then cut. For example, bytes 0x00, 0x1A, 0xFF give
   * "00:1a:ff". No match, an empty hardware address or any exception yields 02:00:00:00:00:00.
   */
  public static String getMacAddressByInterface(String ethName) {
    try {
      if (TextUtils.isEmpty(ethName)) {
        ethName = "eth0";
      }
      Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
      while (nis.hasMoreElements()) {
        NetworkInterface ni = nis.nextElement();
        if (null != ni) {
          if (ni.getName().equalsIgnoreCase(ethName)) {
            byte[] macBytes = ni.getHardwareAddress();
            if (macBytes != null && macBytes.length > 0) {
              StringBuilder res1 = new StringBuilder();
              for (byte b : macBytes) {
                res1.append(String.format("%02x:", b));
              }
              return res1.substring(0, res1.length() - 1);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return "02:00:00:00:00:00";
  }

  /**
   * Applies the same checks as getMacAddress in another order: eth0 interface, eth0 sysfs file
   * (also checked against the blocked list), wlan0, Wi-Fi info, then the wifi.interface property.
   */
  public static String getMacAddressFallback(String... defaultMacs) {
    String macAddress;
    // getMacAddressByInetAddress
    macAddress = getEth0Mac();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil ts getMacAddressByInetAddress success");
      return macAddress;
    }

    // getThunderMacAddressByFile
    macAddress = getEth0MacFromFile();
    if (isUsableMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil ts getThunderMacAddressByFile success");
      return macAddress;
    }

    // getMacAddressByNetworkInterface
    macAddress = getWlan0Mac();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil ts getMacAddressByNetworkInterface success");
      return macAddress;
    }

    // getMacAddressByWifiInfo
    macAddress = getMacAddressByWifiInfo();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil ts getMacAddressByWifiInfo success");
      return macAddress;
    }

    // getMacAddressByFile
    macAddress = getMacAddressByWifiProp();
    if (isValidMac(macAddress, defaultMacs)) {
      Logger2.logInfo("DeviceUtil ts getMacAddressByFile success");
      return macAddress;
    }

    return "";
  }

  /**
   * Combines both filters, so the blocked list still applies when the caller's defaultMacs have
   * replaced it inside isValidMac.
   */
  public static boolean isUsableMac(String macAddress, String... defaultMacs) {
    return isValidMac(macAddress, defaultMacs) && !isBlockedMac(macAddress);
  }

  // getMacAddressByNetworkInterface
  public static String getWlan0Mac() {
    return getMacAddressByInterface("wlan0");
  }

  /**
   * Works in two shell steps: getprop names the Wi-Fi interface, then that interface's
   * /sys/class/net address file is read. Both outputs are used as ShellUtils returns them. A
   * non-zero exit code, or null or empty output, gives the fixed fallback.
   */
  public static String getMacAddressByWifiProp() {
    ShellUtils.CommandResult propResult = ShellUtils.runCommand("getprop wifi.interface", false);
    if (propResult.result == 0) {
      String ws = propResult.successMsg;
      if (ws != null) {
        ShellUtils.CommandResult macResult = ShellUtils.runCommand("cat /sys/class/net/" + ws + "/address", false);
        if (macResult.result == 0) {
          String mac = macResult.successMsg;
          if (mac != null && mac.length() > 0) {
            return mac;
          }
        }
      }
    }
    return "02:00:00:00:00:00";
  }

  /**
   * Gets the system service through the application held by AppHolder. A null MAC from WifiInfo is
   * passed through, and isValidMac rejects it as empty.
   */
  private static String getMacAddressByWifiInfo() {
    try {
      WifiManager wifi = (WifiManager) AppHolder.getApp().getSystemService(Context.WIFI_SERVICE);
      if (wifi != null) {
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
          return info.getMacAddress();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "02:00:00:00:00:00";
  }

  // 从原始文件中获取eth0的mac
  public static String getEth0MacFromFile() {
    ShellUtils.CommandResult commandResult = ShellUtils.runCommand("cat /sys/class/net/eth0/address", false);
    if (commandResult.result == 0) {
      String mac = commandResult.successMsg;
      if (mac != null && mac.length() > 0) {
        return mac;
      }
    }
    return "02:00:00:00:00:00";
  }

  /**
   * Null and empty strings are always rejected. When defaultMacs is absent or empty, the blocked
   * list is the reject set. Otherwise only the given defaultMacs are rejected and the blocked list
   * is not consulted.
   */
  public static boolean isValidMac(String macAddress, String... defaultMacs) {
    if (TextUtils.isEmpty(macAddress)) {
      return false;
    }

    if (defaultMacs == null || defaultMacs.length == 0) {
      for (String mac : getBlockedMacList()) {
        if (mac.equals(macAddress)) {
          return false;
        }
      }
      return true;
    }

    for (String mac : defaultMacs) {
      if (macAddress.equals(mac)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Interface-first order, used by getDeviceMac when isNext is set: wlan0, the wifi.interface
   * property, Wi-Fi info, then eth0.
   */
  private static String getMacAddressFallbackOrder(String... defaultMacs) {
    String macAddress;
    // 1. getMacAddressByNetworkInterface
    macAddress = getWlan0Mac();
    if (isValidMac(macAddress, defaultMacs)) {
      return macAddress;
    }
    // 2. getMacAddressByFile
    macAddress = getMacAddressByWifiProp();
    if (isValidMac(macAddress, defaultMacs)) {
      return macAddress;
    }
    // 3. getMacAddressByWifiInfo
    macAddress = getMacAddressByWifiInfo();
    if (isValidMac(macAddress, defaultMacs)) {
      return macAddress;
    }
    // 4. getMacAddressByInetAddress
    macAddress = getEth0Mac();
    if (isValidMac(macAddress, defaultMacs)) {
      return macAddress;
    }

    return "";
  }

  /**
   * Reads eth0's sysfs address, or /sys/ethernet/address when that file does not exist, and
   * lowercases the result. On failure it falls back to the full getMacAddress chain, whose result
   * is returned without lowercasing.
   */
  private static String getMacAddressFromEthernetFile() {
    String path = "/sys/class/net/eth0/address";
    File file = new File(path);
    if (!file.exists()) {
      path = "/sys/ethernet/address";
    }

    ShellUtils.CommandResult commandResult = ShellUtils.runCommand("cat " + path, false);
    if (commandResult.result == 0) {
      String address = commandResult.successMsg;
      if (address != null && address.length() > 0) {
        return address.toLowerCase();
      }
    }

    return getMacAddress();
  }

  /**
   * Returns the last 12 characters of the mmc0 cid file, lowercased and without colons; for a
   * 32-character output these are characters 20 to 31. Output shorter than 12 characters, or a
   * failed command, falls back to getMacAddress.
   */
  private static String getMacFromMmcCid() {
    // mmc cid
    ShellUtils.CommandResult commandResult = ShellUtils.runCommand("cat /sys/class/mmc_host/mmc0/mmc0:0001/cid", false);
    if (commandResult.result == 0) {
      String macAddress = commandResult.successMsg;
      if (macAddress != null && macAddress.length() >= 12) {
        macAddress = macAddress.toLowerCase();
        macAddress = macAddress.substring(macAddress.length() - 12);
        return macAddress;
      }
    }

    return getMacAddress();
  }

  /**
   * Precedence runs as follows: AppConfig.useTsMacOrder or a KTV device, then product use ids
   * "yml" and "yml_pro", then AppConfig.useMmcCidMac, then isNext, then the default chain.
   * productId is not read. Only the last two branches lowercase their result here.
   */
  public static String getDeviceMac(boolean isNext, String productId, String productUseId) {
    if (AppConfig.useTsMacOrder || DeviceModelUtils.isKtvDevice()) {
      return DeviceUtil.getMacAddressFallback();
    }

    boolean isYMLLow = "yml".equals(productUseId);
    boolean isYMLPro = "yml_pro".equals(productUseId);
    if (isYMLLow || isYMLPro) {
      return DeviceUtil.getMacAddressFromEthernetFile();
    }

    if (AppConfig.useMmcCidMac) {
      return DeviceUtil.getMacFromMmcCid();
    }

    if (isNext) {
      return DeviceUtil.getMacAddressFallbackOrder().toLowerCase();
    }

    return DeviceUtil.getMacAddress().toLowerCase();
  }
}
