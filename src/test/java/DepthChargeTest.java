/*
 * Depth charges are tested by driving the game objects by hand. Game.Play starts a mission with
 * the sub already in play, and Game.At sets the shared clock. Each test then calls Update on just
 * the objects it needs, in the order it needs them. Drop launches the first destroyer and updates
 * it at DROP_TIME so that it takes a charge slot.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DepthChargeTest {
  static final long DROP_TIME = Player.LAUNCH_TIME + 6000;
  Destroyer m_destroyer;

  // mission 2: a destroyer comes in from the right and drops a charge once clear of the edge
  DepthCharge Drop(int nMission) throws Exception {
    Game.Play(nMission);
    Destroyer.m_lTimeNextLaunch = 0;
    m_destroyer = Seafox.m_destroyer[0];
    m_destroyer.Launch();
    Game.At(DROP_TIME);
    m_destroyer.Update();
    // Null when the destroyer took no charge, as in mission 1.
    return m_destroyer.m_depthCharge;
  }

  @Test
  void aDroppedChargeSinksExplodesAtTheSubsDepthAndItsBlastDestroysTheSub() throws Exception {
    Seafox.m_bPlaySplash = false;
    DepthCharge charge = Drop(2);
    assertSame(Seafox.m_depthCharge[0], charge);
    assertEquals(DepthCharge.NORMAL, charge.m_nStatus);
    assertEquals(1, DepthCharge.m_nActiveCharges);
    assertTrue(Seafox.m_bPlaySplash);
    assertEquals(m_destroyer.m_dX + Destroyer.m_dShipWidth / 2, charge.m_dX);
    double dDepth = Player.m_dY + Player.m_dSubHeight / 2;
    Player.m_dX = 0;

    Game.At(DROP_TIME + 2000);
    charge.Update();
    assertEquals(Destroyer.Y_WATERLINE + 2 * DepthCharge.VELOCITY, charge.m_dY, 1e-9);
    assertEquals(DepthCharge.NORMAL, charge.m_nStatus);

    // The added 1 ms covers the truncating cast: for a 100 px drop, 3333.3 ms becomes 3333, where
    // the charge has sunk 99.99 px and is still short of m_dYdetonate, while 3334 ms reaches it.
    long lExplode = DROP_TIME + 1 + (long) ((dDepth - Destroyer.Y_WATERLINE) / DepthCharge.VELOCITY * 1000);
    Seafox.m_bPlayBigExplosion = false;
    Game.At(lExplode);
    charge.Update();
    assertEquals(DepthCharge.EXPLODING, charge.m_nStatus);
    assertTrue(Seafox.m_bPlayBigExplosion);

    // the sub 20 pixels off is out of the young blast's reach, then the blast grows to it
    Player.m_dX = charge.m_dX + 20;
    // The sub's box spans the charge's depth, so Touches compares the 20 px gap with BlastRadius.
    // That radius starts at MagneticMine.MIN_BLAST_RADIUS and at 400 ms is four fifths of the way
    // to the maximum.
    Player.m_dY = charge.m_dY - 10;
    // Game.NewGame sent a mouse exit, so this Update leaves the sub in place and only its check
    // against each charge's Detonate matters.
    Seafox.m_player.Update();
    assertEquals(Player.NORMAL, Player.m_nStatus);
    Game.At(lExplode + 400);
    Seafox.m_player.Update();
    assertEquals(Player.EXPLODING, Player.m_nStatus);

    Game.At(lExplode + DepthCharge.BLAST_TIME);
    charge.Update();
    assertEquals(DepthCharge.INACTIVE, charge.m_nStatus);
    assertEquals(0, DepthCharge.m_nActiveCharges);
  }

  @Test
  void aTorpedoFromTheSubSetsOffACharge() throws Exception {
    DepthCharge charge = Drop(2);
    Game.At(DROP_TIME + 3000);
    charge.Update();
    Player.m_dX = charge.m_dX - VerticalTorpedo.X_FIRE_OFFSET;
    Player.m_dY = charge.m_dY + 60;
    Game.m_seafox.mouseDown(null, 0, 0);
    Seafox.m_player.Update();

    // The charge is not updated again, so it stays put; Detonate(x, y) counts a nose point within
    // RADIUS, 3 px, of its centre.
    Game.At(DROP_TIME + 3000 + (long) (60 / VerticalTorpedo.VELOCITY * 1000));
    Seafox.m_verticalTorpedo.Update();
    assertEquals(DepthCharge.EXPLODING, charge.m_nStatus);
    assertEquals(VerticalTorpedo.INACTIVE, Seafox.m_verticalTorpedo.m_nStatus);
  }

  @Test
  void aBlastSetsOffAMineWhoseBlastSetsOffAnotherCharge() throws Exception {
    Game.Play(5);
    DepthCharge charge0 = Seafox.m_depthCharge[0];
    DepthCharge charge1 = Seafox.m_depthCharge[1];
    MagneticMine mine = Seafox.m_magneticMine[0];
    charge0.Launch(Seafox.m_destroyer[0]);
    charge1.Launch(Seafox.m_destroyer[0]);
    charge0.m_dX = 200;
    charge0.m_dY = 200;
    charge1.m_dX = 240;
    charge1.m_dY = 200;
    mine.m_nStatus = MagneticMine.NORMAL;
    mine.m_dX = 220 - MagneticMine.m_dMineRadius;
    mine.m_dY = 200 - MagneticMine.m_dMineRadius;
    charge0.Detonate();

    long lTime = Player.LAUNCH_TIME;
    // At blast age 0 the radius is the minimum and the mine stays; at 200 ms the grown blast
    // reaches it but not charge1, 40 px off. Update's loop also passes charge0 to itself, which
    // SetOff ignores as it is not NORMAL.
    charge0.Update();
    assertEquals(MagneticMine.NORMAL, mine.m_nStatus);
    Game.At(lTime + 200);
    charge0.Update();
    assertEquals(MagneticMine.EXPLODING, mine.m_nStatus);
    assertEquals(DepthCharge.NORMAL, charge1.m_nStatus);
    Game.At(lTime + 500);
    mine.Update();
    assertEquals(DepthCharge.EXPLODING, charge1.m_nStatus);
  }

  @Test
  void aBlastBelowTheDolphinMissesItAndOneThatReachesItDropsThePackage() throws Exception {
    Game.Play(2);
    Seafox.m_supplySub.m_dX = 100;
    Dolphin dolphin = Seafox.m_dolphin;
    dolphin.Release(Seafox.m_supplySub);
    DepthCharge charge = Seafox.m_depthCharge[0];
    charge.Launch(Seafox.m_destroyer[0]);
    charge.Detonate();
    // a young blast of 10 px, 15 px below the 20 px high dolphin
    charge.m_dX = dolphin.m_dX + 24;
    charge.m_dY = dolphin.m_dY + 35;
    dolphin.Update();
    assertTrue(dolphin.m_bActive);
    charge.m_dY = dolphin.m_dY + 25;
    dolphin.Update();
    assertFalse(dolphin.m_bActive);
    assertEquals(Package.FALLING, Seafox.m_package.m_nStatus);
  }

  @Test
  void aDestroyerThatIsHitSetsOffItsOwnCharge() throws Exception {
    DepthCharge charge = Drop(2);
    assertTrue(m_destroyer.CollisionAnalysis(m_destroyer.m_dX + 10, Destroyer.Y_WATERLINE - 5));
    assertEquals(DepthCharge.EXPLODING, charge.m_nStatus);
  }

  @Test
  void noChargeIsDroppedBeyondTheLimit() throws Exception {
    assertNull(Drop(1));
    assertEquals(0, DepthCharge.m_nActiveCharges);

    DepthCharge charge = Drop(2);
    Seafox.m_depthCharge[1].Launch(m_destroyer);
    Seafox.m_depthCharge[2].Launch(m_destroyer);
    // Clearing the drop time and the reference makes a drop due, so a null afterwards shows the
    // destroyer found no slot.
    m_destroyer.m_lTimeDepthCharge = 0;
    m_destroyer.m_depthCharge = null;
    m_destroyer.Update();
    assertNull(m_destroyer.m_depthCharge);

    // once a blast is over, its slot takes the next charge
    charge.Detonate();
    // The blast's end frees slot 0 and takes the count to 2; the destroyer's next update
    // relaunches that same object, back to 3.
    Game.At(DROP_TIME + DepthCharge.BLAST_TIME);
    charge.Update();
    m_destroyer.Update();
    assertSame(charge, m_destroyer.m_depthCharge);
    assertEquals(3, DepthCharge.m_nActiveCharges);
  }
}
