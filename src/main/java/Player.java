import java.awt.Graphics;
import java.awt.Image;

/**
 * The player's sub. Its position, status, torpedoes and fuel are static, so the enemies that hunt
 * it and the scorebar read them directly; Seafox keeps the one instance in m_player.
 */
class Player {
  public static Image  m_imageSub;
  public static double m_dSubWidth;
  public static double m_dSubHeight;
  public static double m_dYmin; // highest top of the sub, just below the surface
  public static double m_dYmax; // lowest top of the sub, resting on the bottom

  public static final int    TORPEDOES = 20;
  public static final double FUEL = 100.0; // percent
  static final double FUEL_PER_SECOND = 1.0;
  static final double MAX_VELOCITY = 60.0;  // pixels per second
  static final double STEERING = 4.0;       // pixels per second for each pixel to the pointer
  static final double SINK_VELOCITY = 15.0; // pixels per second without fuel

  static final int LAUNCH_TIME  = 2000; // msec
  static final int BLAST_TIME   = 500;  // msec
  static final int RESTART_TIME = 2000; // msec before the next sub or mission

  public static int    m_nTorpedoes;
  public static double m_dFuel;

  public static int m_nStatus;
  public static final int NORMAL           = 0;
  public static final int EXPLODING        = 1;
  public static final int LOST             = 2; // waiting for the restart
  public static final int MISSION_COMPLETE = 3;
  public static final int LAUNCHING        = 4;
  public static final int CAUGHT           = 5; // by the killer fish

  public static double m_dX; // upper left corner of the sub
  public static double m_dY;
  double m_dYvelocity;       // pixels per second, down is positive

  long m_lTimeStatusUpdated;
  long m_lTimeRefuelled;
  public long m_lRestartTime; // non-zero: Seafox restarts at this time

  public void OneTimeInitialization() {
    m_dSubWidth = m_imageSub.getWidth(null);
    m_dSubHeight = m_imageSub.getHeight(null);
    m_dYmin = Seafox.SURFACE_HEIGHT;
    m_dYmax = Seafox.m_nPlayfieldHeight - m_dSubHeight;
  }

  /**
   * A fresh sub, full of torpedoes and fuel, waits at the middle of the playfield for LAUNCH_TIME.
   */
  public void MissionInitialization() {
    m_nStatus = LAUNCHING;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    m_lRestartTime = 0;
    m_dX = (Seafox.m_nPlayfieldWidth - m_dSubWidth) / 2.0;
    m_dY = (m_dYmin + m_dYmax) / 2.0;
    m_dYvelocity = 0.0;
    m_nTorpedoes = TORPEDOES;
    m_dFuel = FUEL;
  }

  public void MissionComplete() {
    m_nStatus = MISSION_COMPLETE;
    Seafox.m_bMissionComplete = true;
    m_lRestartTime = Seafox.m_lLatestTime + RESTART_TIME;
  }

  public void Draw(Graphics g) {
    if (m_nStatus == EXPLODING) {
      Image image = CapitalShip.m_imageBlast[
        (Seafox.m_random.nextInt() & 0x7FFFFFFF) % CapitalShip.BLAST_IMAGES];
      g.drawImage(image, (int) (m_dX + (m_dSubWidth - image.getWidth(null)) / 2),
        (int) (m_dY + (m_dSubHeight - image.getHeight(null)) / 2), null);
      return;
    }
    if (m_nStatus == LOST || m_nStatus == CAUGHT)
      return; // no sub to show
    g.drawImage(m_imageSub, (int) (m_dX + 0.5), (int) (m_dY + 0.5), null);
  }

  /**
   * A point inside the sub's box, from an enemy torpedo or a bounced torpedo of its own, blows
   * the sub up.
   */
  public boolean CollisionAnalysis(double x, double y) {
    if (m_nStatus != NORMAL || x < m_dX || x > m_dX + m_dSubWidth
     || y < m_dY || y > m_dY + m_dSubHeight)
      return false;
    Explode();
    return true;
  }

  /**
   * Touching the package refills torpedoes and fuel.
   */
  public boolean CollisionAnalysis(Package supplies) {
    if (m_nStatus != NORMAL
     || supplies.m_dX > m_dX + m_dSubWidth || supplies.m_dX + Package.m_dPackageWidth < m_dX
     || supplies.m_dY > m_dY + m_dSubHeight || supplies.m_dY + Package.m_dPackageHeight < m_dY)
      return false;
    m_nTorpedoes = TORPEDOES;
    m_dFuel = FUEL;
    m_lTimeRefuelled = Seafox.m_lLatestTime;
    Seafox.m_bPlaySupplies = true;
    return true;
  }

  void Explode() {
    m_nStatus = EXPLODING;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    Seafox.m_bPlayBigExplosion = true;
  }

  // speed toward the pointer, growing with its distance up to MAX_VELOCITY
  static double Toward(double dDistance) {
    return Math.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, STEERING * dDistance));
  }

  // takes one torpedo for a shot; with none left, the empty click is played
  static boolean TakeTorpedo() {
    if (m_nTorpedoes == 0) {
      Seafox.m_bPlayOutOfTorpedoes = true;
      return false;
    }
    m_nTorpedoes--;
    return true;
  }

  public void Update() {
    long lTime = Seafox.m_lLatestTime - m_lTimeStatusUpdated;

    if (m_nStatus == LAUNCHING) {
      if (lTime >= LAUNCH_TIME) {
        m_nStatus = NORMAL;
        m_lTimeStatusUpdated = m_lTimeRefuelled = Seafox.m_lLatestTime;
        Seafox.m_bDisplayMissionTitle = false;
      }
      return;
    }

    if (m_nStatus == EXPLODING && lTime >= BLAST_TIME)
      m_nStatus = LOST;

    if (m_nStatus == LOST) {
      // a lost sub, however it was lost, is counted once; Seafox then restarts or ends the game
      if (m_lRestartTime == 0) {
        Seafox.m_nSubsLeft--;
        m_lRestartTime = Seafox.m_lLatestTime + RESTART_TIME;
      }
      return;
    }

    if (m_nStatus != NORMAL)
      return; // exploding, mission complete or caught

    // fuel runs down from full since the last refuelling; without it the sub sinks
    m_dFuel = Math.max(0.0,
      FUEL - FUEL_PER_SECOND * (Seafox.m_lLatestTime - m_lTimeRefuelled) / 1000.0);
    double dXvelocity = 0.0;
    m_dYvelocity = 0.0;
    if (m_dFuel <= 0.0)
      m_dYvelocity = SINK_VELOCITY;
    else if (Seafox.m_bMouseInWindow) {
      // the middle of the sub steers toward the mouse pointer
      dXvelocity = Toward(Seafox.m_nMouseX - (m_dX + m_dSubWidth / 2.0));
      m_dYvelocity = Toward(Seafox.m_nMouseY - (m_dY + m_dSubHeight / 2.0));
    }
    m_dX = Math.max(0.0, Math.min(Seafox.m_nPlayfieldWidth - m_dSubWidth,
      m_dX + dXvelocity * Seafox.m_dSecondsPerFrame));
    m_dY = Math.max(m_dYmin, Math.min(m_dYmax, m_dY + m_dYvelocity * Seafox.m_dSecondsPerFrame));
    if (m_dFuel <= 0.0 && m_dY >= m_dYmax) {
      m_nStatus = LOST; // sunk to the bottom
      return;
    }

    // the mouse button fires up and the space bar ahead, one torpedo of each kind at a time
    if (Seafox.m_bButtonDown && Seafox.m_verticalTorpedo.m_nStatus == VerticalTorpedo.INACTIVE) {
      Seafox.m_bButtonDown = false;
      if (TakeTorpedo())
        Seafox.m_verticalTorpedo.Fire(this);
    }
    if (Seafox.m_bSpacebarPressed
     && Seafox.m_horizontalTorpedo.m_nStatus == HorizontalTorpedo.INACTIVE) {
      Seafox.m_bSpacebarPressed = false;
      if (TakeTorpedo())
        Seafox.m_horizontalTorpedo.Fire(this);
    }

    // depth charges and magnetic mines that the sub touches, or whose blast reaches it
    for (int ndx = 0; ndx < 3; ndx++) {
      if (Seafox.m_depthCharge[ndx].Detonate(m_dX, m_dY, m_dX + m_dSubWidth, m_dY + m_dSubHeight)
       || Seafox.m_magneticMine[ndx].Detonate(m_dX, m_dY, m_dX + m_dSubWidth, m_dY + m_dSubHeight)) {
        Explode();
        return;
      }
    }
  } // Player.Update
} // Player class
