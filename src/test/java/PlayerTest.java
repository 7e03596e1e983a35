/*
 * The player's sub is tested through Game. Each test starts a mission, sets the clock, drives
 * input through the Seafox mouse and key handlers, and calls Player.Update and other methods by
 * hand. Game.NewGame fixes m_dSecondsPerFrame at 0.1, so each Update moves the sub a tenth of its
 * speed. Game.Pixel draws onto an empty playfield to check what Draw shows, and Game.Frame runs
 * the game's own update to see restarts.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PlayerTest {
  static final int YELLOW = 0xFFFF00;
  Player m_player = Seafox.m_player;

  @Test
  void aNewSubLaunchesThenClearsTheMissionTitle() throws Exception {
    Game.NewGame(1);
    assertEquals(Player.LAUNCHING, Player.m_nStatus);
    assertTrue(Seafox.m_bDisplayMissionTitle);
    Game.At(Player.LAUNCH_TIME - 1);
    m_player.Update();
    assertEquals(Player.LAUNCHING, Player.m_nStatus);
    Game.At(Player.LAUNCH_TIME);
    m_player.Update();
    assertEquals(Player.NORMAL, Player.m_nStatus);
    assertFalse(Seafox.m_bDisplayMissionTitle);
  }

  @Test
  void theSubSteersTowardThePointerAtACappedSpeedBelowTheSurface() throws Exception {
    Game.Play(1);
    double dX = Player.m_dX, dY = Player.m_dY;
    // The pointer is far from the sub's middle on both axes, so Toward clamps both speeds to
    // MAX_VELOCITY, and one frame moves 60 × 0.1 = 6 px each way.
    Game.m_seafox.mouseMove(null, 499, 379);
    m_player.Update();
    assertEquals(dX + Player.MAX_VELOCITY * 0.1, Player.m_dX, 1e-9);
    assertEquals(dY + Player.MAX_VELOCITY * 0.1, Player.m_dY, 1e-9);
    assertTrue(m_player.m_dYvelocity > 0);

    // close to the pointer the sub slows down and does not overshoot
    int nMouseX = (int) Player.m_dX + 35;
    // The pointer is about 5 px right of the middle, which the check takes as dX + 30. STEERING
    // gives about 20 px/s, so the sub moves about 2 px, less than the gap.
    Game.m_seafox.mouseMove(null, nMouseX, (int) Player.m_dY + 10);
    dX = Player.m_dX;
    m_player.Update();
    assertEquals(dX + Player.STEERING * (nMouseX - (dX + 30)) * 0.1, Player.m_dX, 1e-9);

    Game.m_seafox.mouseMove(null, 0, 0);
    // At up to 6 px a frame, 100 frames reach the corner. There the clamps hold x at 0 and y at
    // m_dYmin while the speed still points up.
    for (int i = 0; i < 100; i++)
      m_player.Update();
    assertEquals(0.0, Player.m_dX);
    assertEquals(Seafox.SURFACE_HEIGHT, Player.m_dY);
    assertTrue(m_player.m_dYvelocity < 0);

    // the pointer outside the window leaves the sub where it is
    Game.m_seafox.mouseExit(null, 400, 300);
    m_player.Update();
    assertEquals(0.0, Player.m_dX);
    assertEquals(0.0, m_player.m_dYvelocity);
  }

  @Test
  void theButtonFiresUpAndTheSpaceBarAheadOneOfEachAtATime() throws Exception {
    Game.Play(1);
    Game.m_seafox.mouseDown(null, 250, 200);
    Game.m_seafox.keyDown(null, 32);
    m_player.Update();
    assertEquals(VerticalTorpedo.MOVING_UP, Seafox.m_verticalTorpedo.m_nStatus);
    assertEquals(HorizontalTorpedo.NORMAL, Seafox.m_horizontalTorpedo.m_nStatus);
    assertEquals(Player.TORPEDOES - 2, Player.m_nTorpedoes);
    assertFalse(Seafox.m_bButtonDown);
    assertFalse(Seafox.m_bSpacebarPressed);

    // while both are running, presses wait and take nothing
    Game.m_seafox.mouseDown(null, 250, 200);
    Game.m_seafox.keyDown(null, 32);
    m_player.Update();
    assertEquals(Player.TORPEDOES - 2, Player.m_nTorpedoes);
    assertTrue(Seafox.m_bButtonDown);

    // the torpedo sinks a capital ship drawn above it
    CapitalShip ship = Seafox.m_capitalShip[0];
    CapitalShip.m_dXoriginNow = 0;
    ship.m_dXoffset = Player.m_dX + VerticalTorpedo.X_FIRE_OFFSET;
    ship.Draw(new BufferedImage(500, 380, BufferedImage.TYPE_INT_RGB).getGraphics());
    Game.At(Player.LAUNCH_TIME + (long) ((Player.m_dY - 17) / VerticalTorpedo.VELOCITY * 1000));
    Seafox.m_verticalTorpedo.Update();
    assertEquals(VerticalTorpedo.INACTIVE, Seafox.m_verticalTorpedo.m_nStatus);
    assertEquals(1, CapitalShip.m_nShipsSunk);
    assertEquals(100, Seafox.m_nScore);
  }

  @Test
  void aPressWithNoTorpedoLeftPlaysTheEmptyClick() throws Exception {
    Game.Play(1);
    // TakeTorpedo finds none and only sets the click flag; the button flag was cleared before it,
    // so the press is used up.
    Player.m_nTorpedoes = 0;
    Seafox.m_bPlayOutOfTorpedoes = false;
    Game.m_seafox.mouseDown(null, 250, 200);
    m_player.Update();
    assertTrue(Seafox.m_bPlayOutOfTorpedoes);
    assertFalse(Seafox.m_bButtonDown);
    assertEquals(VerticalTorpedo.INACTIVE, Seafox.m_verticalTorpedo.m_nStatus);
    assertEquals(0, Player.m_nTorpedoes);
  }

  @Test
  void withoutFuelTheSubSinksAndIsLostAtTheBottom() throws Exception {
    Game.Play(1);
    // The refuel time was set at launch, so 40 s later the fuel is 100 - 1 × 40 = 60.
    Game.At(Player.LAUNCH_TIME + 40000);
    m_player.Update();
    assertEquals(60.0, Player.m_dFuel, 1e-9);

    Game.m_seafox.mouseMove(null, 250, 60);
    // At 100 s the fuel is 0, so the pointer is ignored and the sub sinks 15 × 0.1 = 1.5 px this
    // frame.
    Game.At(Player.LAUNCH_TIME + 100000);
    double dY = Player.m_dY;
    m_player.Update();
    assertEquals(0.0, Player.m_dFuel);
    assertEquals(dY + Player.SINK_VELOCITY * 0.1, Player.m_dY, 1e-9);
    assertEquals(Player.NORMAL, Player.m_nStatus);

    // At 1.5 px a frame, 1000 frames cover 1500 px; the loop ends as soon as the sub reaches
    // m_dYmax and is lost.
    for (int i = 0; i < 1000 && Player.m_nStatus == Player.NORMAL; i++)
      m_player.Update();
    assertEquals(Player.m_dYmax, Player.m_dY);
    assertEquals(Player.LOST, Player.m_nStatus);
    // LOST is only counted on the next Update, which takes the subs from 3 to 2 and sets the
    // restart time.
    m_player.Update(); // the next frame counts the lost sub
    assertEquals(2, Seafox.m_nSubsLeft);
  }

  @Test
  void thePackageRefillsTorpedoesAndFuel() throws Exception {
    Game.Play(1);
    Player.m_nTorpedoes = 3;
    Game.At(Player.LAUNCH_TIME + 30000);
    m_player.Update();
    Package p = Seafox.m_package;
    p.m_nStatus = Package.ON_DOLPHIN;
    p.m_dY = Player.m_dY - 30;
    p.StartFalling();
    p.m_dX = Player.m_dX + 20;
    Game.At(Player.LAUNCH_TIME + 30000 + 500);
    p.Update();
    assertEquals(Package.INACTIVE, p.m_nStatus);
    assertEquals(Player.TORPEDOES, Player.m_nTorpedoes);
    assertEquals(Player.FUEL, Player.m_dFuel);
    assertTrue(Seafox.m_bPlaySupplies);
    // The pickup reset m_lTimeRefuelled, so fuel recomputed from it is full again.
    m_player.Update();
    assertEquals(Player.FUEL, Player.m_dFuel);
  }

  @Test
  void aHitBlowsTheSubUpAndTheNextSubLaunches() throws Exception {
    Game.Play(1);
    EnemyTorpedo torpedo = Seafox.m_enemyTorpedo[0];
    torpedo.m_nStatus = EnemyTorpedo.NORMAL;
    torpedo.m_dXstart = Player.m_dX + 30;
    torpedo.m_dYstart = Player.m_dY + 10;
    torpedo.m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    // The torpedo starts 30 px into the sub and 10 px down, so its first update at the same clock
    // hits.
    torpedo.Update();
    assertEquals(EnemyTorpedo.INACTIVE, torpedo.m_nStatus);
    assertEquals(Player.EXPLODING, Player.m_nStatus);
    assertTrue(Seafox.m_bPlayBigExplosion);
    int x = (int) Player.m_dX + 30, y = (int) Player.m_dY + 10;
    // Draw picks a random blast frame on each call, so this colour is expected at this point in
    // every frame.
    assertEquals(0xFF4500, Game.Pixel(m_player::Draw, x, y));

    Game.At(Player.LAUNCH_TIME + Player.BLAST_TIME);
    // The blast ends here: the same Update turns EXPLODING into LOST and counts the loss at once.
    m_player.Update();
    assertEquals(Player.LOST, Player.m_nStatus);
    assertEquals(2, Seafox.m_nSubsLeft);
    assertEquals(0, Game.Pixel(m_player::Draw, x, y));
    // The restart time is now non-zero, so a second Update does not count the sub again.
    m_player.Update();
    assertEquals(2, Seafox.m_nSubsLeft);

    // The test clock runs ten minutes behind the real time, so the game's frame finds the restart
    // due. It starts the next sub in LAUNCHING with the restart time cleared.
    Game.Frame();
    assertEquals(Player.LAUNCHING, Player.m_nStatus);
    assertEquals(0, m_player.m_lRestartTime);
    assertFalse(Seafox.m_bGameOver);
    assertEquals(YELLOW, Game.Pixel(m_player::Draw, x, y));
  }

  @Test
  void aDepthChargeOrAMineThatTheSubTouchesBlowsItUp() throws Exception {
    for (int n = 0; n < 4; n++) {
      Game.Play(1);
      // Case 0 is a charge; cases 1 to 3 are mines, moved to the nose from case 2 and set
      // exploding in case 3.
      if (n == 0) {
        DepthCharge charge = Seafox.m_depthCharge[0];
        charge.m_nStatus = DepthCharge.NORMAL;
        charge.m_dX = Player.m_dX + 10;
        // The charge's centre is 2 px above the sub's top, inside RADIUS 3, so Touches finds the
        // box.
        charge.m_dY = Player.m_dY - 2;
      } else {
        MagneticMine mine = Seafox.m_magneticMine[0];
        mine.m_nStatus = MagneticMine.NORMAL;
        mine.m_dX = Player.m_dX + 10;
        mine.m_dY = Player.m_dY - 15;
        if (n > 1) {
          // level with the sub's middle: a mine 3 px into its nose, then a young blast 5 px ahead
          mine.m_dX = Player.m_dX + Player.m_dSubWidth - 3;
          mine.m_dY = Player.m_dY + Player.m_dSubHeight / 2 - MagneticMine.m_dMineRadius;
        }
        if (n == 3) {
          mine.m_nStatus = MagneticMine.EXPLODING;
          mine.m_lTimeStatusUpdated = Seafox.m_lLatestTime;
          mine.m_dX += 8 - MagneticMine.m_dMineRadius;
        }
      }
      m_player.Update();
      assertEquals(Player.EXPLODING, Player.m_nStatus);
    }
  }

  @Test
  void losingTheLastSubEndsTheGame() throws Exception {
    Game.Play(1);
    Seafox.m_nSubsLeft = 1;
    m_player.CollisionAnalysis(Player.m_dX + 1, Player.m_dY + 1);
    Game.At(Player.LAUNCH_TIME + Player.BLAST_TIME);
    m_player.Update();
    assertEquals(0, Seafox.m_nSubsLeft);
    Game.Frame();
    assertTrue(Seafox.m_bGameOver);
    assertEquals(Player.LOST, Player.m_nStatus);
  }

  @Test
  void theTenthShipCompletesTheMissionAndTheFifthEndsTheGame() throws Exception {
    for (int nMission = 1; nMission <= 5; nMission += 4) {
      Game.Play(nMission);
      // One short of SHIPS, so this hit sinks the last ship of the mission.
      CapitalShip.m_nShipsSunk = CapitalShip.SHIPS - 1;
      CapitalShip ship = Seafox.m_capitalShip[0];
      CapitalShip.m_dXoriginNow = 0;
      ship.m_dXoffset = 100;
      ship.Draw(new BufferedImage(500, 380, BufferedImage.TYPE_INT_RGB).getGraphics());
      assertTrue(ship.CollisionAnalysis(100, 20));
      assertEquals(Player.MISSION_COMPLETE, Player.m_nStatus);
      assertTrue(Seafox.m_bMissionComplete);
      // MISSION_COMPLETE is none of the states Draw hides, so the sub is still drawn;
      // CollisionAnalysis then needs NORMAL, which it is not.
      assertEquals(YELLOW, Game.Pixel(m_player::Draw, (int) Player.m_dX + 1, (int) Player.m_dY + 1));
      // the sub is safe once the mission is complete
      assertFalse(m_player.CollisionAnalysis(Player.m_dX + 1, Player.m_dY + 1));

      // MissionComplete set the restart RESTART_TIME after the test clock, so the frame at the
      // real time finds it due. It moves on to the next mission or, after mission 5, ends the
      // game.
      Game.Frame();
      if (nMission == 1) {
        assertEquals(2, Seafox.m_nMission);
        assertEquals(3, Seafox.m_nSubsLeft);
        assertEquals(3, Destroyer.m_nShipLimit);
        assertEquals(0, CapitalShip.m_nShipsSunk);
        assertEquals(Player.LAUNCHING, Player.m_nStatus);
        assertTrue(Seafox.m_bDisplayMissionTitle);
        assertFalse(Seafox.m_bGameOver);
      } else {
        assertTrue(Seafox.m_bGameOver);
      }
    }
  }

  @Test
  void theKillerFishCatchesTheSubAndItIsLost() throws Exception {
    Game.Play(1);
    Seafox.m_killerFish.Launch();
    long lTime = Player.LAUNCH_TIME + (long) ((Player.m_dX + KillerFish.X_OFFSET
      + KillerFish.m_imageFish.getWidth(null)) / KillerFish.VELOCITY * 1000) + 1;
    Game.At(lTime);
    Seafox.m_killerFish.Update();
    assertEquals(Player.CAUGHT, Player.m_nStatus);
    // CAUGHT is not LOST, so Update counts nothing yet and Draw shows no sub.
    m_player.Update();
    assertEquals(3, Seafox.m_nSubsLeft);
    assertEquals(0, Game.Pixel(m_player::Draw, (int) Player.m_dX + 1, (int) Player.m_dY + 1));

    Game.At(lTime + 20000);
    Seafox.m_killerFish.Update();
    // Once the fish's update has turned the sub LOST, this Update counts it.
    m_player.Update();
    assertEquals(Player.LOST, Player.m_nStatus);
    assertEquals(2, Seafox.m_nSubsLeft);
  }
}
