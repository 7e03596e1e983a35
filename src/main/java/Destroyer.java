import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * m_lTimeNextLaunch and m_nActiveShips are static, so the launch schedule and ship count are
 * shared by every destroyer.
 */
class Destroyer {
  public static Image  m_imageShip;
  public static double m_dShipWidth;
  public static int    m_nShipHeight;
  public static final int Y_WATERLINE = 55;

  public static final int WAKE_IMAGES = 4;
  public static Image    m_imageWake[]   = new Image[WAKE_IMAGES];
  public static int      m_nWakeWidth;
  public static int      m_nWakeHeight;

  public static final int MAX_SHIPS = 3;
  public static int m_nShipLimit;   // max ships allowed
  public static int m_nActiveShips; // number of ships now in action

  static final int MIN_LAUNCH_INTERVAL = 10000; // msec
  static final int MAX_LAUNCH_INTERVAL = 15000; // msec
  public static long m_lTimeNextLaunch;

  public static final double MIN_VELOCITY = 19.0;
  public static final double MAX_VELOCITY = 21.0;

  public static final int POINTS_FOR_SINKING = 250;

  static final double LEFT_CHARGE_MARGIN = 0.0;
  static final double RIGHT_CHARGE_MARGIN = 40.0;

  public int m_nStatus;
  static final int NORMAL    = 0;
  static final int EXPLODING = 1;
  static final int SINKING   = 2;
  static final int SCORING   = 3;
  public static final int INACTIVE  = 4;

  long m_lTimeStatusUpdated;
  long m_lTimeDepthCharge;
  DepthCharge m_depthCharge; // depth charge fired from this ship

  double m_dXlaunch;  // x coordinate where ship comes into view
  public double m_dX;
  double m_dY;
  double m_dVelocity; // pixels/sec (1000 msecs)

  public void Draw(Graphics g) {
    if (m_nStatus == INACTIVE)
      return; // no ship here

    // After a hit the order is EXPLODING (hull plus blast), SINKING (sink images), SCORING (points
    // popup).
    if (m_nStatus != NORMAL && m_nStatus != EXPLODING) {
      if (m_nStatus == SINKING) {
        long lTime = Seafox.m_lLatestTime - m_lTimeStatusUpdated;
        // The cast binds to lTime before the multiply. At 500 ms: 500 * 4 / 999 = 2.
        int nDX = (int) lTime * CapitalShip.SINK_IMAGES / CapitalShip.SINK_TIME;
        Image image = CapitalShip.m_imageSink[nDX];
        g.drawImage(image, (int)m_dX + ((int)m_dShipWidth - image.getWidth(null))/2,
          Y_WATERLINE - image.getHeight(null), null);
      } else
      if (m_nStatus == SCORING) {
        g.setFont(Seafox.m_fontScorePopup);
        g.setColor(Color.yellow);
        g.drawString("" + POINTS_FOR_SINKING, (int)m_dX+10, Y_WATERLINE);
      }
      return;
    }

    // m_nStatus = EXPLODING or NORMAL
    int nX = (int) (m_dX + 0.5);
    int nY = (int) m_dY;

    g.drawImage(m_imageShip, nX, nY, null);

    if (m_nStatus == NORMAL) {
      // draw wake
      int nX2 = nX + ((int) m_dShipWidth - 4);
      int nY2 = Y_WATERLINE - 2;
      int nDX = (Seafox.m_random.nextInt() & 0x7FFFFFFF) % WAKE_IMAGES;
      g.drawImage(m_imageWake[nDX], nX2, nY2, null);
      return;
    }

    // draw blast
    Image image = CapitalShip.m_imageBlast[
      (Seafox.m_random.nextInt() & 0x7FFFFFFF) % CapitalShip.BLAST_IMAGES];
    g.drawImage(image, nX + ((int) m_dShipWidth - image.getWidth(null))/2,
      nY + (m_nShipHeight - image.getHeight(null))/2, null);
  } // Destroyer.Draw

  /**
   * The ship enters at the right edge, moving 19 to 21 px/s leftwards. The next launch is 10 to 15
   * s later.
   */
  public void Launch() {
    m_nStatus = NORMAL;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    m_nActiveShips++;
    m_dXlaunch = Seafox.m_nPlayfieldWidth; // new destroyer comes in from right side
    m_dX = m_dXlaunch;
    m_dY = Y_WATERLINE - m_nShipHeight;
    m_dVelocity = -(MIN_VELOCITY + (Seafox.m_random.nextDouble()*(MAX_VELOCITY-MIN_VELOCITY)));
      // velocity <0 because ship enters view from right edge

    // set launch time of next destroyer
    m_lTimeNextLaunch = m_lTimeStatusUpdated + MIN_LAUNCH_INTERVAL + 
      (long) (Seafox.m_random.nextDouble()*(MAX_LAUNCH_INTERVAL-MIN_LAUNCH_INTERVAL));
    m_depthCharge = null;
    m_lTimeDepthCharge = 0;
  }

  public boolean CollisionAnalysis(double x, double y) {
    if (m_nStatus != NORMAL) return false;
    if (y > Y_WATERLINE || y < Y_WATERLINE - 10)
      return false; // y coord doesn't contact ship
    // The hit zone is 5 px in from each end of the hull.
    if (x < m_dX + 5 || x > m_dX + m_dShipWidth - 5)
      return false; // x coord doesn't contact ship

    // x,y coords indicate contact with ship
    m_nStatus = EXPLODING;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    Seafox.m_nScore += POINTS_FOR_SINKING;
    Seafox.m_bPlayBigExplosion = true;

    // if my depth charge is still in the water, detonate it
    if (m_depthCharge != null && m_depthCharge.m_nStatus == DepthCharge.NORMAL
     && m_depthCharge.m_destroyer.m_dX == m_dX)
      m_depthCharge.Detonate();

    return true;
  }

  public void Update() {
    if (m_nStatus == Destroyer.INACTIVE) {
      // see if ready to bring into play
      if (m_nActiveShips < m_nShipLimit && Seafox.m_lLatestTime >= m_lTimeNextLaunch)
        Launch();

      return;
    }

    if (m_nStatus == NORMAL) {
      // receding into the distance across playfield toward left side
      double d = (Seafox.m_lLatestTime - m_lTimeStatusUpdated) / 1000.0; // sec
      // Position comes from time since launch, not from summed steps. At -20 px/s, 10 s puts the
      // ship 200 px left of launch.
      m_dX = m_dXlaunch + m_dVelocity * d;
      // The ship goes inactive once both hull and wake have fully left the left edge.
      if (m_dX < -(m_dShipWidth + Destroyer.m_nWakeWidth)) {
	m_nStatus = Destroyer.INACTIVE;
	m_nActiveShips--;
        m_lTimeStatusUpdated = Seafox.m_lLatestTime;
      }

      // Charges drop only while the ship is fully on screen and 40 px clear of the right edge,
      // after its cooldown, and while under the global charge limit.
      if (m_dX < 0 ||
	m_dX > Seafox.m_nPlayfieldWidth - m_dShipWidth - RIGHT_CHARGE_MARGIN ||
        Seafox.m_lLatestTime < m_lTimeDepthCharge ||
	DepthCharge.m_nActiveCharges >= DepthCharge.m_nChargeLimit)
	  return; // not ready to chuck a charge

      // chuck a depth charge
      int i = 0;
      // Takes the first of the three shared charge slots that is INACTIVE.
      for (; i<3; i++)
        if (Seafox.m_depthCharge[i].m_nStatus == DepthCharge.INACTIVE)
	  break;
      // If no slot is free, the cooldown is unchanged, so the next update tries again.
      if (i < 3) {
	m_depthCharge = Seafox.m_depthCharge[i];
	// The next charge from this ship comes 6 to 8 s later.
	m_lTimeDepthCharge =  Seafox.m_lLatestTime + 6000L
	  + (long)(Seafox.m_random.nextDouble() * 2000.0);
	m_depthCharge.Launch(this);
      }
      return;
    }

    // Uses CapitalShip's timings: 500 ms blast, 999 ms sink, 999 ms score. Each step restarts the
    // status clock.
    if (m_nStatus == EXPLODING) {
      if ((int) (Seafox.m_lLatestTime - m_lTimeStatusUpdated) >= CapitalShip.BLAST_TIME) {
        m_nStatus = SINKING;
        m_lTimeStatusUpdated = Seafox.m_lLatestTime;
      }
      return;
    }

    if (m_nStatus == SINKING) {
      if ((int) (Seafox.m_lLatestTime - m_lTimeStatusUpdated) >= CapitalShip.SINK_TIME) {
        m_nStatus = SCORING;
        m_lTimeStatusUpdated = Seafox.m_lLatestTime;
      }
      return;
    }

    if (m_nStatus == SCORING) {
      if ((int) (Seafox.m_lLatestTime - m_lTimeStatusUpdated) >= CapitalShip.SCORE_TIME) {
        m_nStatus = INACTIVE;
	// The ship's slot frees only when scoring ends, so a sinking ship still counts against the
	// limit.
	m_nActiveShips--;
        m_lTimeStatusUpdated = Seafox.m_lLatestTime;
      }
      return;
    }

  } // Destroyer.Update
} // Destroyer class
