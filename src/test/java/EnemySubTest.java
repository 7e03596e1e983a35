/*
 * Enemy subs are tested by launching them through their own Update and stepping the clock with
 * Game.At. Launch clears the shared launch time and updates every sub once. That time and the sub
 * count are static, so the first sub's launch pushes the next launch 8 to 12 s ahead, and the rest
 * stay inactive. The tests cover the crossing, firing and mine laying by mission, and sinking.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EnemySubTest {
  static final long LAUNCH_TIME = Player.LAUNCH_TIME;

  // every sub is updated once when the launch time has come
  EnemySub Launch(int nMission) throws Exception {
    Game.Play(nMission);
    EnemySub.m_lTimeNextLaunch = 0;
    for (EnemySub sub : Seafox.m_enemySub)
      sub.Update();
    return Seafox.m_enemySub[0];
  }

  @Test
  void aSubEntersAtTheLeftAtARandomDepthAndLeavesAtTheRight() throws Exception {
    // No sub launches in mission 2, so its sub limit admits none.
    assertEquals(EnemySub.INACTIVE, Launch(2).m_nStatus);
    assertEquals(0, EnemySub.m_nActiveSubs);

    EnemySub sub = Launch(3);
    assertEquals(EnemySub.NORMAL, sub.m_nStatus);
    assertEquals(EnemySub.INACTIVE, Seafox.m_enemySub[1].m_nStatus);
    assertEquals(1, EnemySub.m_nActiveSubs);
    assertEquals(-EnemySub.m_dSubWidth, sub.m_dX);
    assertTrue(sub.m_dY >= EnemySub.m_dYlaunchMin && sub.m_dY <= EnemySub.m_dYlaunchMax);
    long lNext = EnemySub.m_lTimeNextLaunch - Seafox.m_lLatestTime;
    // TimeAfter adds nMin plus nextDouble, in [0, 1), times the 4000 ms spread.
    assertTrue(lNext >= EnemySub.MIN_LAUNCH_INTERVAL && lNext <= EnemySub.MAX_LAUNCH_INTERVAL);

    Game.At(LAUNCH_TIME + 10000);
    sub.Update();
    // Ten seconds at 15 to 25 px/s is 150 to 250 px of travel.
    assertEquals(-EnemySub.m_dSubWidth + sub.m_dVelocity * 10, sub.m_dX, 1e-9);

    // Sixty seconds at the minimum 15 px/s is 900 px, which the test expects to take the sub past
    // the right edge.
    Game.At(LAUNCH_TIME + 60000);
    sub.Update();
    assertEquals(EnemySub.INACTIVE, sub.m_nStatus);
    assertEquals(0, EnemySub.m_nActiveSubs);
  }

  @Test
  void torpedoesFromMissionFourAndMinesFromMissionFive() throws Exception {
    for (int nMission = 3; nMission <= 5; nMission++) {
      EnemySub sub = Launch(nMission);
      Game.At(LAUNCH_TIME + EnemyTorpedo.MAX_FIRE_INTERVAL);
      // The second update shows the timers were rescheduled on firing: it adds no second torpedo
      // or mine.
      sub.Update();
      sub.Update();
      int nTorpedoes = nMission >= 4 ? 1 : 0;
      int nMines = nMission >= 5 ? 1 : 0;
      assertEquals(nTorpedoes, EnemyTorpedo.m_nActiveTorpedoes);
      assertEquals(nMines, MagneticMine.m_nActiveMines);
      if (nTorpedoes > 0) {
        EnemyTorpedo torpedo = Seafox.m_enemyTorpedo[0];
        assertEquals(sub.m_dX + EnemyTorpedo.LAUNCH_X + EnemyTorpedo.m_dTorpedoWidth, torpedo.m_dXstart);
        assertEquals(sub.m_dVelocity + 15.0, torpedo.m_dXvelocity);
      }
      if (nMines > 0) {
        MagneticMine mine = Seafox.m_magneticMine[0];
        assertEquals(MagneticMine.NORMAL, mine.m_nStatus);
        assertEquals(sub.m_dY + MagneticMine.LAUNCH_Y, mine.m_dY);
      }
    }
  }

  @Test
  void aTorpedoSinksTheSubForItsPoints() throws Exception {
    EnemySub sub = Launch(3);
    Game.At(LAUNCH_TIME + 10000);
    sub.Update();
    sub.m_dY = 200;
    // The player's torpedo nose starts 10 px inside the enemy sub's left edge and 10 px below its
    // top.
    Player.m_dX = sub.m_dX + 10 - HorizontalTorpedo.X_FIRE_OFFSET - HorizontalTorpedo.m_dTorpedoWidth;
    Player.m_dY = sub.m_dY + 10 - HorizontalTorpedo.Y_FIRE_OFFSET;
    Game.m_seafox.keyDown(null, 32);
    Seafox.m_player.Update();
    // Read after firing, so only the sinking can change the score.
    int nScore = Seafox.m_nScore;

    Seafox.m_horizontalTorpedo.Update();
    assertEquals(HorizontalTorpedo.INACTIVE, Seafox.m_horizontalTorpedo.m_nStatus);
    assertEquals(EnemySub.EXPLODING, sub.m_nStatus);
    assertEquals(nScore + EnemySub.POINTS_FOR_SINKING, Seafox.m_nScore);
    // The sub is now EXPLODING, so a second hit fails the NORMAL check and scores nothing.
    assertFalse(sub.CollisionAnalysis(sub.m_dX + 10, sub.m_dY + 10));
    assertEquals(1, EnemySub.m_nActiveSubs);

    Game.At(LAUNCH_TIME + 10000 + CapitalShip.BLAST_TIME);
    sub.Update();
    assertEquals(EnemySub.INACTIVE, sub.m_nStatus);
    assertEquals(0, EnemySub.m_nActiveSubs);
  }
}
