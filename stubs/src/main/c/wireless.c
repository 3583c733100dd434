/*
 * Stand-in for the device: the native library `wireless` (libwireless.so) that
 * com.tridium.platwifi.WifiPlatformLibrary loads with System.loadLibrary("wireless") and that
 * backs every `native` method of com.tridium.platwifi.BWifiPlatformService. Written from the
 * project's callers only.
 *
 * The C is thin: each JNI function hands its call, arguments unchanged (jstring and the returned
 * String[] pass through as Java objects), to the static method of the same name and signature in
 * the Java model's facade stub.device.WifiNatives, which calls stub.device.WifiDevice. A Java
 * exception thrown there propagates to the caller of the native method.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libwireless.so wireless.c
 */
#include <jni.h>

#define MODEL_CLASS "stub/device/WifiNatives"

/*
 * Looks up the model's static method. FindClass, called from a native method, searches the class
 * loader of the class that declared the native (BWifiPlatformService), which also sees the stubs.
 * On failure a Java exception (NoClassDefFoundError or NoSuchMethodError) is pending and NULL is
 * returned.
 */
static jmethodID model(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
  *cls = (*env)->FindClass(env, MODEL_CLASS);
  if (*cls == NULL) return NULL;
  return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

JNIEXPORT jobjectArray JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_discoverNetworks0(JNIEnv *env, jclass self, jstring adapter)
{
  jclass c; jmethodID m = model(env, &c, "discoverNetworks0", "(Ljava/lang/String;)[Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jobjectArray)(*env)->CallStaticObjectMethod(env, c, m, adapter);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_connectToNetwork0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "connectToNetwork0", "(Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_disconnectFromNetwork0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "disconnectFromNetwork0", "(Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_addNetwork0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "addNetwork0", "(Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_removeNetwork0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "removeNetwork0", "(Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_roamNetworks0(JNIEnv *env, jclass self, jstring adapter)
{
  jclass c; jmethodID m = model(env, &c, "roamNetworks0", "(Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_saveHostSettings0(JNIEnv *env, jclass self)
{
  jclass c; jmethodID m = model(env, &c, "saveHostSettings0", "()Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_unloadWifiSettings0(JNIEnv *env, jclass self)
{
  jclass c; jmethodID m = model(env, &c, "unloadWifiSettings0", "()Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_hashCACertificates0(JNIEnv *env, jclass self)
{
  jclass c; jmethodID m = model(env, &c, "hashCACertificates0", "()Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m);
}

JNIEXPORT jobjectArray JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getWifiAdapters0(JNIEnv *env, jclass self)
{
  jclass c; jmethodID m = model(env, &c, "getWifiAdapters0", "()[Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jobjectArray)(*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_isWifiEnabled0(JNIEnv *env, jclass self, jstring adapter)
{
  jclass c; jmethodID m = model(env, &c, "isWifiEnabled0", "(Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getDaemonStatus0(JNIEnv *env, jclass self, jstring adapter)
{
  jclass c; jmethodID m = model(env, &c, "getDaemonStatus0", "(Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getNetworkStatus0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getNetworkStatus0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getCurrentNetwork0(JNIEnv *env, jclass self, jstring adapter)
{
  jclass c; jmethodID m = model(env, &c, "getCurrentNetwork0", "(Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter);
}

JNIEXPORT jobjectArray JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getNetworkDatabaseSsids0(JNIEnv *env, jclass self, jstring adapter)
{
  jclass c; jmethodID m = model(env, &c, "getNetworkDatabaseSsids0", "(Ljava/lang/String;)[Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jobjectArray)(*env)->CallStaticObjectMethod(env, c, m, adapter);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getBssid0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getBssid0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getSsidBroadcasted0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getSsidBroadcasted0", "(Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getStrength0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getStrength0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getPriority0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getPriority0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getChannel0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getChannel0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getNetworkMode0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getNetworkMode0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getProtocol0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getProtocol0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getKeyManagement0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getKeyManagement0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getAuthentication0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getAuthentication0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getSupportedEncrytptionMethods0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getSupportedEncrytptionMethods0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jobjectArray JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getWepKeys0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getWepKeys0", "(Ljava/lang/String;Ljava/lang/String;)[Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jobjectArray)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getWepIndex0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getWepIndex0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getPreSharedKey0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getPreSharedKey0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jint JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getEAPMethod0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getEAPMethod0", "(Ljava/lang/String;Ljava/lang/String;)I");
  if (m == NULL) return 0;
  return (*env)->CallStaticIntMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getEAPAnonymousIdentity0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getEAPAnonymousIdentity0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getEAPIdentity0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getEAPIdentity0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getEAPPassword0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getEAPPassword0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getCACertificate0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getCACertificate0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getCACertificateDir0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getCACertificateDir0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getClientCertificate0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getClientCertificate0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getPrivateKeyFile0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getPrivateKeyFile0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getPrivateKeyPassword0(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getPrivateKeyPassword0", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getTunnelPhase10(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getTunnelPhase10", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getTunnelPhase20(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getTunnelPhase20", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getCACertificate20(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getCACertificate20", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getCACertificateDir20(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getCACertificateDir20", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getClientCertificate20(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getClientCertificate20", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getPrivateKeyFile20(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getPrivateKeyFile20", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jstring JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_getPrivateKeyPassword20(JNIEnv *env, jclass self, jstring adapter, jstring ssid)
{
  jclass c; jmethodID m = model(env, &c, "getPrivateKeyPassword20", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  if (m == NULL) return NULL;
  return (jstring)(*env)->CallStaticObjectMethod(env, c, m, adapter, ssid);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setEncryption0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint encryptionOrdinal)
{
  jclass c; jmethodID m = model(env, &c, "setEncryption0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, encryptionOrdinal);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setAuthentication0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint authenticationOrdinal)
{
  jclass c; jmethodID m = model(env, &c, "setAuthentication0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, authenticationOrdinal);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setKeyManagement0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint keyManagementOrdinal)
{
  jclass c; jmethodID m = model(env, &c, "setKeyManagement0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, keyManagementOrdinal);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setProtocol0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint protocolOrdinal)
{
  jclass c; jmethodID m = model(env, &c, "setProtocol0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, protocolOrdinal);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setPreferredBssid0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring bssid)
{
  jclass c; jmethodID m = model(env, &c, "setPreferredBssid0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, bssid);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setSsidBroadcasted0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jboolean ssidBroadcasted)
{
  jclass c; jmethodID m = model(env, &c, "setSsidBroadcasted0", "(Ljava/lang/String;Ljava/lang/String;Z)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, ssidBroadcasted);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setSignalStrength0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint signalStrength)
{
  jclass c; jmethodID m = model(env, &c, "setSignalStrength0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, signalStrength);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setPriority0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint priority)
{
  jclass c; jmethodID m = model(env, &c, "setPriority0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, priority);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setNetworkStatus0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint ordinal)
{
  jclass c; jmethodID m = model(env, &c, "setNetworkStatus0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, ordinal);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setNetworkMode0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint ordinal)
{
  jclass c; jmethodID m = model(env, &c, "setNetworkMode0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, ordinal);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setPreSharedKey0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring preSharedkey)
{
  jclass c; jmethodID m = model(env, &c, "setPreSharedKey0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, preSharedkey);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setEAPIdentity0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring identity)
{
  jclass c; jmethodID m = model(env, &c, "setEAPIdentity0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, identity);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setEAPAnonymousIdentity0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring anonymousIdentity)
{
  jclass c; jmethodID m = model(env, &c, "setEAPAnonymousIdentity0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, anonymousIdentity);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setEAPPassword0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring password)
{
  jclass c; jmethodID m = model(env, &c, "setEAPPassword0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, password);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setEAPMethod0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint eapMethodOrdinal)
{
  jclass c; jmethodID m = model(env, &c, "setEAPMethod0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, eapMethodOrdinal);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setCACertificate0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring caCertificate)
{
  jclass c; jmethodID m = model(env, &c, "setCACertificate0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, caCertificate);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setCACertificateDir0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring caCertificateDir)
{
  jclass c; jmethodID m = model(env, &c, "setCACertificateDir0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, caCertificateDir);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setPrivateKeyFile0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring privateKeyFile)
{
  jclass c; jmethodID m = model(env, &c, "setPrivateKeyFile0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, privateKeyFile);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setClientCertificate0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring clientCertificate)
{
  jclass c; jmethodID m = model(env, &c, "setClientCertificate0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, clientCertificate);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setPrivateKeyPassword0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring privateKeyPassword)
{
  jclass c; jmethodID m = model(env, &c, "setPrivateKeyPassword0", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, privateKeyPassword);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setTunnelPhase10(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring tunnelPhase1)
{
  jclass c; jmethodID m = model(env, &c, "setTunnelPhase10", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, tunnelPhase1);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setTunnelPhase20(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring tunnelPhase2)
{
  jclass c; jmethodID m = model(env, &c, "setTunnelPhase20", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, tunnelPhase2);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setCACertificate20(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring caCertificate20)
{
  jclass c; jmethodID m = model(env, &c, "setCACertificate20", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, caCertificate20);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setCACertificateDir20(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring caCertificateDir20)
{
  jclass c; jmethodID m = model(env, &c, "setCACertificateDir20", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, caCertificateDir20);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setClientCertificate20(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring clientCertificate20)
{
  jclass c; jmethodID m = model(env, &c, "setClientCertificate20", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, clientCertificate20);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setPrivateKeyFile20(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring privateKeyFile20)
{
  jclass c; jmethodID m = model(env, &c, "setPrivateKeyFile20", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, privateKeyFile20);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setPrivateKeyPassword20(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jstring privateKeyPassword20)
{
  jclass c; jmethodID m = model(env, &c, "setPrivateKeyPassword20", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, privateKeyPassword20);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setWepIndex0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint index)
{
  jclass c; jmethodID m = model(env, &c, "setWepIndex0", "(Ljava/lang/String;Ljava/lang/String;I)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, index);
}

JNIEXPORT jboolean JNICALL
Java_com_tridium_platwifi_BWifiPlatformService_setWepKey0(JNIEnv *env, jclass self, jstring adapter, jstring ssid, jint keyIndex, jstring key)
{
  jclass c; jmethodID m = model(env, &c, "setWepKey0", "(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)Z");
  if (m == NULL) return JNI_FALSE;
  return (*env)->CallStaticBooleanMethod(env, c, m, adapter, ssid, keyIndex, key);
}
