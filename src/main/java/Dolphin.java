import java.awt.Graphics;
import java.awt.Image;

/**
 * A jumping dolphin carries the package until something hits it.
 */
class Dolphin {
  public static final int IMAGES = 4;
  public static Image  m_imageDolphin[] = new Image[IMAGES];
  public static double m_dImageWidth;

  static final double X_VELOCITY = 20;
  static final double Y_VELOCITY = -8.0;
  static final int FREQUENCY = 100; // msec between image changes

  double m_dXrelease;
  double m_dYrelease;
  long m_lReleaseTime;

  public boolean m_bActive;
  public double m_dX;
  public double m_dY;
  int m_ndxImage;

  public void Draw(Graphics g) {
    if (!m_bActive) return;
    int nX = (int) (m_dX + 0.5);
    int nY = (int) (m_dY + 0.5);
    g.drawImage(m_imageDolphin[m_ndxImage], nX, nY, null);
  }

  public void Release(SupplySub supplySub) {
    // called when dolphin must be jumped out of supply sub

    // work values: save sub's state when dolphin began swimming
    m_dXrelease = supplySub.m_dX + 10.0; // slight offset
    m_dYrelease = SupplySub.m_dY;    // sub's depth
    m_lReleaseTime = Seafox.m_lLatestTime;
    m_bActive = true;   // notify Update function that a dolphin is swimming

    // initialize advancing state values
    m_dX = m_dXrelease;
    m_dY = m_dYrelease;
    m_ndxImage = 0;

    Seafox.m_package.m_nStatus = Package.ON_DOLPHIN;
  } // Dolphin.Release

  public boolean CollisionAnalysis(double x, double y) {
    if (!m_bActive) return false; // dolphin isn't swimming

    // The top edge drops 2 px per image index, following the raised part of each frame.
    double dYoffset = 0;
     switch (m_ndxImage) {
       case 0: dYoffset = 0.0; break;
       case 1: dYoffset = 2.0; break;
       case 2: dYoffset = 4.0; break;
       case 3: dYoffset = 6.0; break;
     }
    // Only a point inside the box of the current frame counts as a hit.
    if (x >= m_dX && x <= m_dX+m_dImageWidth
      && y >= m_dY + dYoffset
      && y <= m_dY + m_imageDolphin[m_ndxImage].getHeight(null)
    ) {
      m_bActive = false;
      Seafox.m_package.StartFalling();
      return true;
    }

    return false;
  } // Dolphin.CollisionAnalysis()

  public void Update() {
    if (!m_bActive) return;
    int nElapsed = (int) (Seafox.m_lLatestTime - m_lReleaseTime);
    // Position comes from time since release. After 2 s the dolphin is 40 px right and 16 px
    // higher, since negative y is upward.
    m_dX = m_dXrelease + X_VELOCITY * nElapsed / 1000.0;
    m_dY = m_dYrelease + Y_VELOCITY * nElapsed / 1000.0;
    // The dolphin is gone once its left edge reaches the right edge.
    if (m_dX >= Seafox.m_nPlayfieldWidth) {
      m_bActive = false;
      return;
    }

    // Six 100 ms steps play frames 0,1,2,3,2,1, a 600 ms cycle.
    switch ((nElapsed / Dolphin.FREQUENCY) % 6) {
      case 0: m_ndxImage = 0; break;
      case 1: m_ndxImage = 1; break;
      case 2: m_ndxImage = 2; break;
      case 3: m_ndxImage = 3; break;
      case 4: m_ndxImage = 2; break;
      case 5: m_ndxImage = 1; break;
    }
 
    // check contact with explosive items
    double yTop = m_dY;
    double xLeft = m_dX;
    double xRight = m_dX + m_dImageWidth;

    // offset the top by the raised part of the current image
    double yBottom = m_dY + m_imageDolphin[m_ndxImage].getHeight(null); // stationary reference
    switch (m_ndxImage) {
      case 0: yTop += 0.0; break;
      case 1: yTop += 2.0; break;
      case 2: yTop += 4.0; break;
      case 3: yTop += 6.0; break;
    }

    // check for collision of depth charge with dolphin
    int nDX = 0;
    // The loop does not stop at a hit, so every charge and mine is tested each update.
    do {
      if (Seafox.m_depthCharge[nDX].CollisionAnalysis(xLeft, yTop, xRight, yBottom)) {
        m_bActive = false;
        Seafox.m_package.StartFalling();
      }
    } while (++nDX < 3);

    // check for collision of mine with dolphin
    nDX = 0;
    do {
      if (Seafox.m_magneticMine[nDX].CollisionAnalysis(xLeft, yTop, xRight, yBottom)) {
        m_bActive = false;
        Seafox.m_package.StartFalling();
      }
    } while (++nDX < MagneticMine.MAX_MINES);

  } // Dolphin.Update
} // Dolphin class
