import java.awt.Graphics;
import java.awt.Image;

/**
 * Enemy subs cross from the left edge to the right at a random depth, firing enemy torpedoes and
 * laying magnetic mines on the way. As with destroyers, m_lTimeNextLaunch and m_nActiveSubs are
 * static, so the launch schedule and sub count are shared by every enemy sub.
 */
class EnemySub {
  public static Image  m_imageSub;
  public static double m_dSubWidth;
  public static double m_dSubHeight;
  public static double m_dYlaunchMin;
  public static double m_dYlaunchMax;

  public static int m_nSubLimit;   // max subs allowed
  public static int m_nActiveSubs; // number of subs now in action

  static final int MIN_LAUNCH_INTERVAL = 8000;  // msec
  static final int MAX_LAUNCH_INTERVAL = 12000; // msec
  public static long m_lTimeNextLaunch;

  public static final double MIN_VELOCITY = 15.0;
  public static final double MAX_VELOCITY = 25.0;

  public static final int POINTS_FOR_SINKING = 500;

  public int m_nStatus;
  static final int NORMAL    = 0;
  static final int EXPLODING = 1;
  public static final int INACTIVE  = 4;

  long m_lTimeStatusUpdated;
  long m_lTimeTorpedo; // earliest time of the next torpedo
  long m_lTimeMine;    // earliest time of the next mine

  double m_dXlaunch;
  public double m_dX;
  public double m_dY;
  double m_dVelocity; // pixels/sec (1000 msecs)

  // a random time from nMin to nMax msec after now
  static long TimeAfter(int nMin, int nMax) {
    return Seafox.m_lLatestTime + nMin + (long) (Seafox.m_random.nextDouble() * (nMax - nMin));
  }

  public void Launch() {
    m_nStatus = NORMAL;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    m_nActiveSubs++;
    m_dXlaunch = -m_dSubWidth; // new sub comes in from left side
    m_dX = m_dXlaunch;
    m_dY = m_dYlaunchMin + Seafox.m_random.nextDouble() * (m_dYlaunchMax - m_dYlaunchMin);
    m_dVelocity = MIN_VELOCITY + Seafox.m_random.nextDouble() * (MAX_VELOCITY - MIN_VELOCITY);

    m_lTimeNextLaunch = TimeAfter(MIN_LAUNCH_INTERVAL, MAX_LAUNCH_INTERVAL);
    m_lTimeTorpedo = TimeAfter(EnemyTorpedo.MIN_FIRE_INTERVAL, EnemyTorpedo.MAX_FIRE_INTERVAL);
    m_lTimeMine = TimeAfter(MagneticMine.MIN_LAUNCH_INTERVAL, MagneticMine.MAX_LAUNCH_INTERVAL);
  }

  public boolean CollisionAnalysis(double x, double y) {
    if (m_nStatus != NORMAL || x < m_dX || x > m_dX + m_dSubWidth
     || y < m_dY || y > m_dY + m_dSubHeight)
      return false;

    m_nStatus = EXPLODING;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    Seafox.m_nScore += POINTS_FOR_SINKING;
    Seafox.m_bPlayBigExplosion = true;
    return true;
  }

  public void Update() {
    if (m_nStatus == INACTIVE) {
      // see if ready to bring into play
      if (m_nActiveSubs < m_nSubLimit && Seafox.m_lLatestTime >= m_lTimeNextLaunch)
        Launch();
      return;
    }

    if (m_nStatus == EXPLODING) {
      // the slot frees only when the blast ends
      if ((int) (Seafox.m_lLatestTime - m_lTimeStatusUpdated) >= CapitalShip.BLAST_TIME) {
        m_nStatus = INACTIVE;
        m_nActiveSubs--;
      }
      return;
    }

    m_dX = m_dXlaunch + m_dVelocity * (Seafox.m_lLatestTime - m_lTimeStatusUpdated) / 1000.0;
    if (m_dX > Seafox.m_nPlayfieldWidth) {
      // gone past the right edge
      m_nStatus = INACTIVE;
      m_nActiveSubs--;
      return;
    }

    // As with a destroyer's charges, a sub that finds no free slot or is over the limit keeps its
    // time and tries again on the next update.
    if (Seafox.m_lLatestTime >= m_lTimeTorpedo
     && EnemyTorpedo.m_nActiveTorpedoes < EnemyTorpedo.m_nTorpedoLimit) {
      for (int i = 0; i < EnemyTorpedo.MAX_TORPEDOES; i++)
        if (Seafox.m_enemyTorpedo[i].m_nStatus == EnemyTorpedo.INACTIVE) {
          Seafox.m_enemyTorpedo[i].Fire(this);
          m_lTimeTorpedo = TimeAfter(EnemyTorpedo.MIN_FIRE_INTERVAL, EnemyTorpedo.MAX_FIRE_INTERVAL);
          break;
        }
    }

    if (Seafox.m_lLatestTime >= m_lTimeMine
     && MagneticMine.m_nActiveMines < MagneticMine.m_nMineLimit) {
      for (int i = 0; i < MagneticMine.MAX_MINES; i++)
        if (Seafox.m_magneticMine[i].m_nStatus == MagneticMine.INACTIVE) {
          Seafox.m_magneticMine[i].Launch(this);
          m_lTimeMine = TimeAfter(MagneticMine.MIN_LAUNCH_INTERVAL, MagneticMine.MAX_LAUNCH_INTERVAL);
          break;
        }
    }
  } // EnemySub.Update

  public void Draw(Graphics g) {
    if (m_nStatus == INACTIVE)
      return; // no sub here

    int nX = (int) (m_dX + 0.5);
    int nY = (int) m_dY;
    g.drawImage(m_imageSub, nX, nY, null);

    if (m_nStatus == EXPLODING) {
      Image image = CapitalShip.m_imageBlast[
        (Seafox.m_random.nextInt() & 0x7FFFFFFF) % CapitalShip.BLAST_IMAGES];
      g.drawImage(image, nX + ((int) m_dSubWidth - image.getWidth(null))/2,
        nY + ((int) m_dSubHeight - image.getHeight(null))/2, null);
    }
  } // EnemySub.Draw
} // EnemySub class
