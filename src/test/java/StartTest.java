/*
 * JUnit tests drive the Seafox applet from outside, through the host viewer or `Game` helpers, by
 * dispatching mouse and key events and calling `start` and `Game.Stop`. They then poll the shared
 * static game fields with short sleeps. `Frames` waits for the animation thread's frame counter to
 * advance, so a check follows at least that many frames. Each test stops any running animation
 * thread in `finally`, so the next test does not inherit one.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class StartTest {
  @Test
  void theHostStartsTheWaitingScreenAndAClickStartsMissionOne() throws Exception {
    AppletViewer viewer = Game.Open();
    Seafox seafox = Game.WaitInitialized(viewer);
    try {
      // Before any input, the static fields hold the waiting-screen state: game over, player lost,
      // and every object limit at 3.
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
      // Polls up to 100 times at 20 ms, about 2 seconds, for the press to clear the game-over
      // flag.
      for (int i = 0; i < 100 && Seafox.m_bGameOver; i++)
        Thread.sleep(20);
      Frames(1); // StartNewGame() clears the flag before it sets the mission up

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

  @Test
  void qTurnsTheSoundEffectsOffAndSTurnsThemBackOnInEitherCase() throws Exception {
    Game.NewGame(1);
    Seafox seafox = Game.m_seafox;
    try {
      // Each pair tries both letter cases, uppercase Q with lowercase s and then lowercase q with
      // uppercase S.
      for (char[] cKeys : new char[][] {{'Q', 's'}, {'q', 'S'}}) {
        Key(seafox, cKeys[0]);
        // The fire-torpedo sound request is set by hand, so whether it gets cleared shows whether
        // sound is on.
        Seafox.m_bPlayFireTorpedo = true;
        seafox.start();
        Frames(3);
        assertTrue(Seafox.m_bPlayFireTorpedo, "with sound off the request stays pending");

        Key(seafox, cKeys[1]);
        for (int i = 0; i < 100 && Seafox.m_bPlayFireTorpedo; i++)
          Thread.sleep(20);
        assertFalse(Seafox.m_bPlayFireTorpedo, "with sound on the request is played and cleared");
        // Stopping each round lets the next round's `start` begin without a running thread.
        Game.Stop(seafox);
      }
    } finally {
      // An assertion can fail while the thread still runs, so stop it only if one remains.
      if (seafox.m_threadAnim != null)
        Game.Stop(seafox);
    }
  }

  // waits until the animation thread has run the given number of frames more
  static void Frames(int nFrames) throws Exception {
    int nFrame = Seafox.m_nFrameNumber;
    // Allows 250 polls of 20 ms, about 5 seconds, counted from the frame read at entry: entry 40
    // with `nFrames` 3 waits for frame 43.
    for (int i = 0; i < 250 && Seafox.m_nFrameNumber < nFrame + nFrames; i++)
      Thread.sleep(20);
    assertTrue(Seafox.m_nFrameNumber >= nFrame + nFrames, "the frames did not advance");
  }

  // a key pressed as the host hands it to the applet
  static void Key(Seafox seafox, char c) {
    // The key code comes from the character, which also travels as the event's key char, with no
    // modifiers.
    seafox.dispatchEvent(new KeyEvent(seafox, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
      KeyEvent.getExtendedKeyCodeForChar(c), c));
  }

  @Test
  void stopHaltsTheAnimationAndStartResumesTheSameGame() throws Exception {
    Game.NewGame(1);
    Seafox seafox = Game.m_seafox;
    Seafox.m_nScore = 1500;
    seafox.start();
    try {
      Frames(1);
      assertEquals(Player.NORMAL, Player.m_nStatus);
      Game.Stop(seafox);
      assertNull(seafox.m_threadAnim);
      int nFrame = Seafox.m_nFrameNumber;
      Thread.sleep(300);
      // An unchanged count after 300 ms shows that no thread advanced the frames.
      assertEquals(nFrame, Seafox.m_nFrameNumber);

      // Restarting must resume the same game, keeping mission 1, score 1500 and three subs.
      seafox.start();
      Frames(3);
      assertEquals(1, Seafox.m_nMission);
      assertEquals(1500, Seafox.m_nScore);
      assertEquals(3, Seafox.m_nSubsLeft);
      assertEquals(Player.NORMAL, Player.m_nStatus);
      assertFalse(Seafox.m_bGameOver);
    } finally {
      if (seafox.m_threadAnim != null)
        Game.Stop(seafox);
    }
  }
}
