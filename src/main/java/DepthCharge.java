import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A destroyer drops the charge at its middle; it sinks from the waterline and explodes at the
 * player's depth at the drop, or when something sets it off. Its blast grows as a magnetic mine's
 * does and sets off the charges and mines it reaches. m_nActiveCharges counts a charge from its
 * launch to the end of its blast.
 */
class DepthCharge {
  public static final int BLAST_IMAGES  = 4;
  public static final int SPLASH_IMAGES = 4;
  public static Image m_imageBlast[]  = new Image[BLAST_IMAGES];
  public static Image m_imageSplash[] = new Image[SPLASH_IMAGES];

  public static int m_nChargeLimit;   // max charges allowed in the water
  public static int m_nActiveCharges; // number of charges now in action

  static final double VELOCITY = 30.0; // pixels per second, sinking
  static final double RADIUS = 3.0;    // size of the charge itself
  static final int SPLASH_TIME = 500;  // msec
  static final int BLAST_TIME  = 500;  // msec

  public int m_nStatus;
  public static final int INACTIVE  = 0;
  public static final int NORMAL    = 1; // in the water
  public static final int EXPLODING = 2;

  long m_lTimeStatusUpdated;
  Destroyer m_destroyer; // ship that dropped this charge
  double m_dX;           // centre of the charge
  double m_dY;
  double m_dYstart;
  double m_dYdetonate;   // depth at which the charge explodes

  public void Launch(Destroyer destroyer) {
    m_destroyer = destroyer;
    m_nStatus = NORMAL;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    m_nActiveCharges++;
    m_dX = destroyer.m_dX + Destroyer.m_dShipWidth / 2.0;
    m_dYstart = Destroyer.Y_WATERLINE;
    m_dY = m_dYstart;
    m_dYdetonate = Player.m_dY + Player.m_dSubHeight / 2.0;
    Seafox.m_bPlaySplash = true;
  }

  public void Detonate() {
    m_nStatus = EXPLODING;
    m_lTimeStatusUpdated = Seafox.m_lLatestTime;
    Seafox.m_bPlayBigExplosion = true;
  }

  // the blast radius grows from the mine's minimum to its maximum over the blast time
  double BlastRadius() {
    return MagneticMine.MIN_BLAST_RADIUS + (MagneticMine.MAX_BLAST_RADIUS
      - MagneticMine.MIN_BLAST_RADIUS) * (Seafox.m_lLatestTime - m_lTimeStatusUpdated) / BLAST_TIME;
  }

  // true when a circle round the charge's centre touches the rectangle
  boolean Touches(double dRadius, double dLeft, double dTop, double dRight, double dBottom) {
    double dXnear = Math.max(dLeft, Math.min(dRight, m_dX)) - m_dX; // nearest point of rectangle
    double dYnear = Math.max(dTop, Math.min(dBottom, m_dY)) - m_dY;
    return dXnear * dXnear + dYnear * dYnear <= dRadius * dRadius;
  }

  // a charge in the water that is touched within dRadius of its centre explodes
  boolean SetOff(double dRadius, double dLeft, double dTop, double dRight, double dBottom) {
    if (m_nStatus != NORMAL || !Touches(dRadius, dLeft, dTop, dRight, dBottom))
      return false;
    Detonate();
    return true;
  }

  /**
   * A torpedo's nose point sets off a charge in the water.
   */
  public boolean Detonate(double x, double y) {
    return SetOff(RADIUS, x, y, x, y);
  }

  /**
   * A sub's box sets off a charge in the water that it touches, and is reached by a blast.
   */
  public boolean Detonate(double dLeft, double dTop, double dRight, double dBottom) {
    if (m_nStatus == EXPLODING)
      return CollisionAnalysis(dLeft, dTop, dRight, dBottom);
    return SetOff(RADIUS, dLeft, dTop, dRight, dBottom);
  }

  /**
   * A mine's blast circle sets off a charge in the water that it touches.
   */
  public boolean CollisionAnalysis(double x, double y, double dRadius) {
    return SetOff(RADIUS + dRadius, x, y, x, y);
  }

  /**
   * True when this charge's blast reaches the box; the charge is not changed.
   */
  public boolean CollisionAnalysis(double dLeft, double dTop, double dRight, double dBottom) {
    return m_nStatus == EXPLODING && Touches(BlastRadius(), dLeft, dTop, dRight, dBottom);
  }

  public void Update() {
    if (m_nStatus == INACTIVE)
      return;

    int nTime = (int) (Seafox.m_lLatestTime - m_lTimeStatusUpdated);
    if (m_nStatus == NORMAL) {
      m_dY = m_dYstart + VELOCITY * nTime / 1000.0;
      if (m_dY >= m_dYdetonate)
        Detonate();
      return;
    }

    // m_nStatus == EXPLODING
    if (nTime >= BLAST_TIME) {
      m_nStatus = INACTIVE;
      m_nActiveCharges--;
      return;
    }
    // the blast sets off the other charges and the mines that it reaches
    for (int ndx = 0; ndx < 3; ndx++) {
      Seafox.m_depthCharge[ndx].CollisionAnalysis(m_dX, m_dY, BlastRadius());
      Seafox.m_magneticMine[ndx].CollisionAnalysis(m_dX, m_dY, BlastRadius());
    }
  } // DepthCharge.Update

  public void Draw(Graphics g) {
    int nTime = (int) (Seafox.m_lLatestTime - m_lTimeStatusUpdated);
    if (m_nStatus == NORMAL) {
      if (nTime < SPLASH_TIME) {
        // splash at the surface where the charge went in
        Image image = m_imageSplash[nTime * SPLASH_IMAGES / SPLASH_TIME];
        g.drawImage(image, (int) m_dX - image.getWidth(null)/2,
          Destroyer.Y_WATERLINE - image.getHeight(null), null);
      }
      g.setColor(Color.lightGray);
      g.fillOval((int) (m_dX - RADIUS), (int) (m_dY - RADIUS), (int) (2*RADIUS), (int) (2*RADIUS));
      return;
    }
    if (m_nStatus == EXPLODING) {
      // Frames 0 to 3 in 125 ms steps over the 500 ms blast, centred on the charge.
      Image image = m_imageBlast[nTime * BLAST_IMAGES / BLAST_TIME];
      g.drawImage(image, (int) m_dX - image.getWidth(null)/2,
        (int) m_dY - image.getHeight(null)/2, null);
    }
  } // DepthCharge.Draw
} // DepthCharge class
