import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class StartTest {
  @Test
  void theHostStartsTheWaitingScreenAndAClickStartsMissionOne() throws Exception {
    AppletViewer viewer = Game.Open();
    Seafox seafox = Game.WaitInitialized(viewer);
    try {
      assertEquals(500, Seafox.m_nPlayfieldWidth);
      assertEquals(380, Seafox.m_nPlayfieldHeight);
      assertTrue(Seafox.m_bGameOver);
      assertEquals(Player.LOST, Player.m_nStatus);
      assertEquals(3, Destroyer.m_nShipLimit);
      assertEquals(3, DepthCharge.m_nChargeLimit);
      assertEquals(3, EnemySub.m_nSubLimit);
      assertEquals(3, EnemyTorpedo.m_nTorpedoLimit);
      assertEquals(3, MagneticMine.m_nMineLimit);

      seafox.dispatchEvent(new MouseEvent(seafox, MouseEvent.MOUSE_PRESSED,
        System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 250, 200, 1, false,
        MouseEvent.BUTTON1));
      for (int i = 0; i < 100 && Seafox.m_bGameOver; i++)
        Thread.sleep(20);

      assertTrue(!Seafox.m_bGameOver);
      assertEquals(1, Seafox.m_nMission);
      assertEquals(3, Seafox.m_nSubsLeft);
      assertEquals(0, Destroyer.m_nShipLimit);
      assertEquals(Player.TORPEDOES, Player.m_nTorpedoes);
    } finally {
      Game.Stop(seafox);
      viewer.dispose();
    }
  }
}
