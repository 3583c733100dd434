package com.tridium.platwifi;

public class WifiPlatformLibrary
{
  /**
   * Load the native portion of the wireless platform.
   *
   * @return true if the shared libraries were loaded
   */
  public synchronized static boolean load()
  {
    // Success is cached. A failure is retried on every call but logged only once until a load
    // succeeds. Throwable is caught because a failed native load raises an Error.
    if (!nativesLoaded)
    {
      try
      {
        System.loadLibrary("wireless");
        nativesLoaded = true;
        errorPrinted = false;
      }
      catch (Throwable e)
      {
        if (!errorPrinted) BWifiPlatformService.log.error("Cannot load native wireless library");
        errorPrinted = true;
      }
    }
    return nativesLoaded;
  }
  
  public static boolean nativesLoaded = false;
  public static boolean errorPrinted = false;
}
