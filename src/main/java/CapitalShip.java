import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Ten ships share one moving origin, each placed by its own offset; shot-count and timing fields
 * are static and shared by all of them.
 */
class CapitalShip {
  public static final int SHIPS         = 10;
  public static final int SHIP_IMAGES   = 4;
  public static final int WAKE_IMAGES   = 4;
  public static final int BLAST_IMAGES  = 4;
  public static final int SINK_IMAGES   = 4;
  public static final int BLAST_TIME    = 500;
  public static final int SINK_TIME     = 999;
  public static final int SCORE_TIME    = 999;

  public static final int Y_WATERLINE   = 22;
  public static final int X_MARGIN      = 40;

  public static final double VELOCITY = 20.0;

  public static int    m_nXspacing;
  public static int    m_nShipsSunk;
  public static long   m_lStartTime;
  public static double m_dXoriginStart; // initial x coordinate of 0th ship
  public static double m_dXoriginNow;   // true x coord of 0th ship now

  public static Image  m_imageShip[]   = new Image[SHIP_IMAGES];
  public static Image  m_imageWake[]   = new Image[WAKE_IMAGES];
  public static Image  m_imageBlast[]  = new Image[BLAST_IMAGES];
  public static Image  m_imageSink[]   = new Image[SINK_IMAGES];

  public boolean m_bSinkable; // player can hit this ship

  public static int m_nWakeWidth;
  public static int m_nWakeHeight;

  public void Draw(Graphics g) {
    m_bSinkable = false;
    if (m_nStatus == SUNK)
      return; // no longer exists

    if (m_nStatus == NORMAL) {
      // Rounds to the nearest pixel, then wraps by the convoy period (spacing * SHIPS). With
      // spacing 100, a center of 1050 wraps to 50.
      m_nXcenter = (int) (m_dXoffset + m_dXoriginNow + 0.5);
      // Java % keeps the sign of the dividend, so a negative center is left unwrapped.
      if (m_nXcenter > 0) // only do this mod if not about to enter playfield
        m_nXcenter = m_nXcenter % (m_nXspacing * SHIPS);
      // Past the right margin, shift back one period so the ship comes round again from the left.
      if (m_nXcenter > Seafox.m_nPlayfieldWidth + X_MARGIN)
        m_nXcenter = m_nXcenter - m_nXspacing * SHIPS;
      if (m_nXcenter < -X_MARGIN) // not entering playfield yet
        return;
    }

    // Blast 500 + sink 999 + score 999: after 2498 ms the ship is SUNK and never drawn again.
    if (m_nStatus == SINKING && (int) (Seafox.m_lLatestTime-m_lTimeHit)>BLAST_TIME+SINK_TIME+SCORE_TIME) {
      m_nStatus = SUNK;
      return;
    }

    // The hull stays visible under the blast for the first 500 ms after a hit.
    if (m_nStatus == NORMAL || m_nStatus == SINKING && (int) (Seafox.m_lLatestTime-m_lTimeHit)<BLAST_TIME) {
      Image imageShip = m_imageShip[m_ndxImage];
      m_nX = m_nXcenter - imageShip.getWidth(null)/2;
      m_nY = Y_WATERLINE - imageShip.getHeight(null);

      if (m_nStatus == NORMAL) {
        int nXwake = m_nX - m_nWakeWidth + 5;
        int nYwake = Y_WATERLINE - m_nWakeHeight + 1;
        // Clearing the sign bit keeps nextInt() non-negative, so the index is 0..3.
        int nDXwake = (Seafox.m_random.nextInt() & 0x7FFFFFFF) % WAKE_IMAGES;
        g.drawImage(m_imageWake[nDXwake], nXwake, nYwake, null);
      }
      g.drawImage(imageShip, m_nX, m_nY, null);
    }
 
    if (m_nStatus == NORMAL) {
      // Only a ship drawn this frame can be hit, because Draw clears this flag first.
      m_bSinkable = true;
      return;
    }

    // blast
    int nTime = (int) (Seafox.m_lLatestTime - m_lTimeHit);
    if (nTime <= BLAST_TIME) {
      int nXblast =  m_nXcenter - 20;
      int nDXblast = (Seafox.m_random.nextInt() & 0x7FFFFFFF) % BLAST_IMAGES;
      Image image = m_imageBlast[nDXblast];
      g.drawImage(image, nXblast, 0, null);
      return;
    }

    // sinking
    if (nTime <= SINK_TIME + BLAST_TIME) {
      int nTimeSink = nTime - BLAST_TIME;
      // 999 / 4 gives 249 ms per frame. At 999 ms the quotient is 4, so min() holds it to the last
      // image.
      int nDX = Math.min(nTimeSink / (SINK_TIME / SINK_IMAGES), SINK_IMAGES - 1);
      Image image = m_imageSink[nDX];
      int nXsink = m_nXcenter - image.getWidth(null)/2;
      int nYsink = Y_WATERLINE - image.getHeight(null);
      g.drawImage(image, nXsink, nYsink, null);
      return;
    }

    // sunk, score popping up
    g.setFont(Seafox.m_fontScorePopup);
    g.setColor(Color.yellow);
    String s = new String("" + m_nPoints);
    int nXstring = m_nXcenter - 20;
    // Shifts four-digit scores further left.
    if (m_nPoints >= 1000) nXstring -= 7;
    g.drawString(s, nXstring, Y_WATERLINE);
  } // CapitalShip.Draw



  /**
   * A hit needs y within 10 px above the waterline and x at least 5 px inside the hull image.
   */
  public boolean CollisionAnalysis(double x, double y) {
    if (!m_bSinkable) return false;
    if (y > Y_WATERLINE || y < Y_WATERLINE - 10)
      return false; // y coord doesn't contact ship
    int halfWidth = m_imageShip[m_ndxImage].getWidth(null) / 2 - 5;
    if ((int)x < m_nXcenter - halfWidth || (int)x > m_nXcenter + halfWidth)
      return false; // x coord doesn't contact ship

    // x,y coords indicate contact with ship
    m_nStatus = SINKING;
    m_lTimeHit = Seafox.m_lLatestTime;

    m_nShipsSunk++;
    // 100 points per ship sunk so far, plus 1000 for each earlier mission
    m_nPoints = (Seafox.m_nMission-1) * 1000 + m_nShipsSunk * 100;
    Seafox.m_nScore += m_nPoints;

    Seafox.m_bPlayBigExplosion = true;
    // The tenth sinking ends the mission.
    if (m_nShipsSunk == CapitalShip.SHIPS)
      Seafox.m_player.MissionComplete();

    return true;
  } // CapitalShip.CollisionAnalysis

// aspects of ship that completely decribe current state of ship
  double  m_dXoffset;
  int     m_ndxImage;

  static final int NORMAL   = 0;
  static final int SINKING  = 1;
  static final int SUNK     = 2;

  int m_nStatus;
  int m_nPoints;

// c.f. Draw(): work variables for drawing, may or may not be in valid state between draw calls
  int m_nXcenter;
  int m_nX;
  int m_nY;

  long m_lTimeHit;

} // CapitalShip class
