package com.tridium.platwifi.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platwifi.BWifiNetwork;
import java.util.ArrayList;
import java.util.List;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The desktop stand-in runs the network editor dialog with a scripted user. */
class DesktopSmokeTest
{
  @AfterEach
  void noUser() { BDialog.responder = null; }

  @Test
  void editorDialogLoadsTheNetworkAndSavesWhatTheUserTyped() throws Exception
  {
    BWifiNetwork network = BWifiNetwork.makeNetwork("00:1a:2b:3c:4d:01 2437 205 [WPA2-PSK-CCMP][ESS] HomeNet");
    List<String> errors = new ArrayList<>();
    BDialog.responder = d -> {
      if (!(d instanceof BWifiNetworkEditorDialog)) { errors.add(d.getMessage()); return; }
      assertEquals("HomeNet", d.findLabeled("SSID", BTextField.class).getText());
      assertFalse(d.findLabeled("SSID", BTextField.class).type("Other"));
      assertFalse(d.findLabeled("BSSID", BTextField.class).type("00:1a:2g"));
      assertTrue(d.findLabeled("BSSID", BTextField.class).type("00:1a:2b:3c:4d:02"));
      assertTrue(d.findButton("OK").click());
    };
    BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(new BWidget(), "Edit", 0, network);
    dialog.open();
    assertEquals(List.of(), errors);
    assertEquals(1, dialog.getResult());
    assertEquals("00:1a:2b:3c:4d:02", network.getBssid());
    assertEquals("HomeNet", network.getSsid());
  }
}
