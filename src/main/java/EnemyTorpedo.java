/*
 * Fires a torpedo from an enemy sub, moves it along a straight timed path, tests it against other
 * objects, and shows a blast before freeing the slot. The states run INACTIVE, then NORMAL after
 * Fire, then either straight back to INACTIVE or through EXPLODING until
 * VerticalTorpedo.BLAST_DURATION passes. The static m_nActiveTorpedoes counter goes up in Fire and
 * down on each return to INACTIVE. Draw reads the position and blast point that Update sets.
 */
import java.awt.Graphics;
import java.awt.Image;

class EnemyTorpedo {
  public static Image  m_imageTorpedo;
  public static double m_dTorpedoWidth;
  public static double m_dTorpedoHeight;

  public static final int WAKE_IMAGES = 4;
  public static Image    m_imageWake[] = new Image[WAKE_IMAGES];
  public static double   m_dWakeWidth;

  public static final int MAX_TORPEDOES = 3;
  public static int m_nTorpedoLimit;
  public static int m_nActiveTorpedoes;

  static final int MIN_FIRE_INTERVAL = 12000; // msec
  static final int MAX_FIRE_INTERVAL = 18000; // msec

  static final double LAUNCH_X = 50.0;
  static final double LAUNCH_Y = 14.0;

  double m_dX;
  double m_dY;

  double m_dXstart;
  double m_dYstart;
  double m_dXvelocity;
  double m_dYvelocity;
  int m_nX;
  int m_nY;
  int m_nBlastX;
  int m_nBlastY;

  public int m_nStatus;
  public static final int INACTIVE  = 0;
  static final int NORMAL    = 1;
  public static final int EXPLODING = 2;

  long m_lTimeStatusUpdated;

  /**
   * m_dX is the torpedo's nose and m_dY its vertical centre, so the start point adds the full
   * width and height to the launch offset.
   */
  public void Fire(EnemySub sub) {
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    m_dXstart = sub.m_dX + LAUNCH_X + m_dTorpedoWidth;
    m_dYstart = sub.m_dY + LAUNCH_Y + m_dTorpedoHeight;
    m_dX = m_dXstart;
    m_dY = m_dYstart;

    // Sets speed relative to the sub, e.g. a sub at 20 px/sec gives a torpedo at 35 px/sec.
    m_dXvelocity = sub.m_dVelocity + 15.0;

    // Aims up or down at 5 px/sec toward the player's depth, or runs level when the depths are
    // equal.
    m_dYvelocity = 0.0;
    if (Player.m_dY < sub.m_dY) m_dYvelocity = -5.0;
    if (Player.m_dY > sub.m_dY) m_dYvelocity =  5.0;
    m_nStatus = NORMAL;
    m_nActiveTorpedoes++;
  }

  public void Draw(Graphics g) {
    if (m_nStatus == NORMAL) {
      m_nX = (int) (m_dX - m_dTorpedoWidth);
      m_nY = (int) (m_dY - m_dTorpedoHeight / 2.0);
      g.drawImage(m_imageTorpedo, m_nX, m_nY, null);

      int nXwake = (int) (m_dX - m_dTorpedoWidth - m_dWakeWidth);
      int nYwake = m_nY + (int) m_dTorpedoHeight / 2 + 1;
      int nDX = (Seafox.m_random.nextInt() & 0x7ffffff) % WAKE_IMAGES;
      g.drawImage(m_imageWake[nDX], nXwake, nYwake, null);
      return;
    }

    if (m_nStatus == EXPLODING) {
      int nDX = (Seafox.m_random.nextInt() & 0x7FFFFFFF) % VerticalTorpedo.BLAST_IMAGES;
      g.drawImage(VerticalTorpedo.m_imageBlast[nDX], m_nBlastX, m_nBlastY, null);
      return;
    }
  } // EnemyTorpedo.Draw

  public void Update() {
    if (m_nStatus == INACTIVE)
      return;

    if (m_nStatus == NORMAL) {
      // Position comes from the launch time rather than per-frame steps, e.g. after 2000 msec at
      // 35 px/sec the torpedo is 70 px past its start.
      double dSec = (Seafox.m_lLatestTime - m_lTimeStatusUpdated) / 1000.0;
      m_dX = m_dXstart + m_dXvelocity * dSec;
      m_dY = m_dYstart + m_dYvelocity * dSec;

      // Only a right-side exit is checked, once the trailing wake has cleared the playfield.
      if (m_dX - m_dTorpedoWidth - m_dWakeWidth > Seafox.m_nPlayfieldWidth) {
        // torpedo has exited to the right
        m_nStatus = INACTIVE;
        m_nActiveTorpedoes--;
        return;
      }

      // keep enemy torpedoes no higher than the player's minimum depth
      if (m_dY < Player.m_dYmin) m_dY = Player.m_dYmin;

      // Bounding box used against the explosives, with the nose at the right edge.
      double dLeft  = m_dX - m_dTorpedoWidth;
      double dRight = m_dX;
      double dHalfHeight = m_dTorpedoHeight / 2.0;
      double dTop    = m_dY - dHalfHeight;
      double dBottom = m_dY + dHalfHeight;

      // check collision between enemy torpedo and player or supply sub
      if (Seafox.m_player.CollisionAnalysis(m_dX, m_dY)
       || Seafox.m_supplySub.CollisionAnalysis(m_dX, m_dY)) {
        // A hit on the player or supply sub ends the torpedo at once, with no blast of its own.
        m_nStatus = INACTIVE;
        m_nActiveTorpedoes--;
        return;
      }

      // The || chain stops at the first object that reports a hit, so at most one of these
      // objects' CollisionAnalysis runs per frame.
      if (Seafox.m_dolphin.CollisionAnalysis(m_dX, m_dY)
       || Seafox.m_package.CollisionAnalysis(m_dX, m_dY)
       || Seafox.m_verticalTorpedo.CollisionAnalysis(m_dX - m_dTorpedoWidth,
            m_dY - m_dTorpedoHeight/2.0, m_dX, m_dY + m_dTorpedoHeight/2.0)) {
        // Centres the blast image on the nose.
        m_nBlastX = (int)m_dX - VerticalTorpedo.m_nBlastWidth / 2;
        m_nBlastY = (int)m_dY - VerticalTorpedo.m_nBlastHeight / 2;
        m_nStatus = EXPLODING;
        m_lTimeStatusUpdated = Seafox.m_lLatestTime;
        return;
      }

      // check collision with explosives
      int i = 0;
      // Checks the three depth charge slots in order; the first hit explodes the torpedo and
      // returns.
      do {
        if (Seafox.m_depthCharge[i].CollisionAnalysis(dLeft,dTop,dRight,dBottom)) {
          m_nBlastX = (int)m_dX - VerticalTorpedo.m_nBlastWidth / 2;
          m_nBlastY = (int)m_dY - VerticalTorpedo.m_nBlastHeight / 2;
          m_nStatus = EXPLODING;
          m_lTimeStatusUpdated = Seafox.m_lLatestTime;
          return;
        }
      } while (++i < 3);

      i = 0;
      do {
        if (Seafox.m_magneticMine[i].CollisionAnalysis(dLeft,dTop,dRight,dBottom)) {
          m_nBlastX = (int)m_dX - VerticalTorpedo.m_nBlastWidth / 2;
          m_nBlastY = (int)m_dY - VerticalTorpedo.m_nBlastHeight / 2;
          m_nStatus = EXPLODING;
          m_lTimeStatusUpdated = Seafox.m_lLatestTime;
          return;
        }
      } while (++i < MagneticMine.MAX_MINES);
    }

    // A torpedo still counts as active while exploding, so it holds its place against
    // m_nTorpedoLimit until the blast time runs out.
    if (m_nStatus == EXPLODING && (int) (Seafox.m_lLatestTime - m_lTimeStatusUpdated)
         >= VerticalTorpedo.BLAST_DURATION) {
      m_nStatus = INACTIVE;
      m_nActiveTorpedoes--;
    }
    return;
  } // EnemyTorpedo.Update
} // EnemyTorpedo class
