/*
 * Stand-in for the device: the native library `wireless` (libwireless.so) that
 * com.tridium.platwifi.WifiPlatformLibrary loads with System.loadLibrary("wireless") and that
 * backs every `native` method of com.tridium.platwifi.BWifiPlatformService. Written from the
 * project's callers only.
 *
 * The C is thin: each JNI function (one NATIVE line below) hands its call, arguments unchanged (jstring and the returned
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

/* Parameter shapes: S a String, I an int, Z a boolean; V none. */
#define STR "Ljava/lang/String;"
#define P_V
#define A_V
#define G_V "()"
#define P_S , jstring a
#define A_S , a
#define G_S "(" STR ")"
#define P_SS , jstring a, jstring b
#define A_SS , a, b
#define G_SS "(" STR STR ")"
#define P_SSS , jstring a, jstring b, jstring c
#define A_SSS , a, b, c
#define G_SSS "(" STR STR STR ")"
#define P_SSI , jstring a, jstring b, jint c
#define A_SSI , a, b, c
#define G_SSI "(" STR STR "I)"
#define P_SSZ , jstring a, jstring b, jboolean c
#define A_SSZ , a, b, c
#define G_SSZ "(" STR STR "Z)"
#define P_SSIS , jstring a, jstring b, jint c, jstring d
#define A_SSIS , a, b, c, d
#define G_SSIS "(" STR STR "I" STR ")"

/* One native: calls the model's static method of the same name with the same arguments. */
#define NATIVE(JRET, CALL, FAIL, RSIG, NAME, SHAPE) \
  JNIEXPORT JRET JNICALL Java_com_tridium_platwifi_BWifiPlatformService_##NAME(JNIEnv *env, jclass self P_##SHAPE) \
  { \
    jclass k; jmethodID m = model(env, &k, #NAME, G_##SHAPE RSIG); \
    return m == NULL ? FAIL : (JRET)(*env)->CALL(env, k, m A_##SHAPE); \
  }
#define BOOL(NAME, SHAPE)    NATIVE(jboolean, CallStaticBooleanMethod, JNI_FALSE, "Z", NAME, SHAPE)
#define INT(NAME, SHAPE)     NATIVE(jint, CallStaticIntMethod, 0, "I", NAME, SHAPE)
#define STRING(NAME, SHAPE)  NATIVE(jstring, CallStaticObjectMethod, NULL, STR, NAME, SHAPE)
#define STRINGS(NAME, SHAPE) NATIVE(jobjectArray, CallStaticObjectMethod, NULL, "[" STR, NAME, SHAPE)

STRINGS(discoverNetworks0, S)
BOOL(connectToNetwork0, SS)
BOOL(disconnectFromNetwork0, SS)
BOOL(addNetwork0, SS)
BOOL(removeNetwork0, SS)
BOOL(roamNetworks0, S)
BOOL(saveHostSettings0, V)
BOOL(unloadWifiSettings0, V)
BOOL(hashCACertificates0, V)
STRINGS(getWifiAdapters0, V)
BOOL(isWifiEnabled0, S)
INT(getDaemonStatus0, S)
INT(getNetworkStatus0, SS)
STRING(getCurrentNetwork0, S)
STRINGS(getNetworkDatabaseSsids0, S)
STRING(getBssid0, SS)
BOOL(getSsidBroadcasted0, SS)
INT(getStrength0, SS)
INT(getPriority0, SS)
INT(getChannel0, SS)
INT(getNetworkMode0, SS)
INT(getProtocol0, SS)
INT(getKeyManagement0, SS)
INT(getAuthentication0, SS)
INT(getSupportedEncrytptionMethods0, SS)
STRINGS(getWepKeys0, SS)
INT(getWepIndex0, SS)
STRING(getPreSharedKey0, SS)
INT(getEAPMethod0, SS)
STRING(getEAPAnonymousIdentity0, SS)
STRING(getEAPIdentity0, SS)
STRING(getEAPPassword0, SS)
STRING(getCACertificate0, SS)
STRING(getCACertificateDir0, SS)
STRING(getClientCertificate0, SS)
STRING(getPrivateKeyFile0, SS)
STRING(getPrivateKeyPassword0, SS)
STRING(getTunnelPhase10, SS)
STRING(getTunnelPhase20, SS)
STRING(getCACertificate20, SS)
STRING(getCACertificateDir20, SS)
STRING(getClientCertificate20, SS)
STRING(getPrivateKeyFile20, SS)
STRING(getPrivateKeyPassword20, SS)
BOOL(setEncryption0, SSI)
BOOL(setAuthentication0, SSI)
BOOL(setKeyManagement0, SSI)
BOOL(setProtocol0, SSI)
BOOL(setPreferredBssid0, SSS)
BOOL(setSsidBroadcasted0, SSZ)
BOOL(setSignalStrength0, SSI)
BOOL(setPriority0, SSI)
BOOL(setNetworkStatus0, SSI)
BOOL(setNetworkMode0, SSI)
BOOL(setPreSharedKey0, SSS)
BOOL(setEAPIdentity0, SSS)
BOOL(setEAPAnonymousIdentity0, SSS)
BOOL(setEAPPassword0, SSS)
BOOL(setEAPMethod0, SSI)
BOOL(setCACertificate0, SSS)
BOOL(setCACertificateDir0, SSS)
BOOL(setPrivateKeyFile0, SSS)
BOOL(setClientCertificate0, SSS)
BOOL(setPrivateKeyPassword0, SSS)
BOOL(setTunnelPhase10, SSS)
BOOL(setTunnelPhase20, SSS)
BOOL(setCACertificate20, SSS)
BOOL(setCACertificateDir20, SSS)
BOOL(setClientCertificate20, SSS)
BOOL(setPrivateKeyFile20, SSS)
BOOL(setPrivateKeyPassword20, SSS)
BOOL(setWepIndex0, SSI)
BOOL(setWepKey0, SSIS)
