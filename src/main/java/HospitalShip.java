import java.awt.Graphics;
import java.awt.Image;

/**
 * All ships share one moving origin and differ only by m_dXoffset. Their positions repeat every
 * m_nXspacing * SHIPS pixels.
 */
class HospitalShip {
	// This class holds all of the friendly hospital ship information.  The ships
	// are all in motion at a specific rate.
	public static final int SHIPS= 3;  // number of hospital ships
	public static final double VELOCITY= 24.0;  // horizontal velocity
	public static final int Y_WATERLINE= 38;  // waterline at surface
	public static final int X_MARGIN= 40;  // width of ship offscreen at left edge of screen
	public static int m_nXspacing;  // spacing between hospital ships
	public static long m_lStartTime;  // time hospital ships started
	public static double m_dXoriginStart;  // this is the starting horizontal coordinate
	public static double m_dXoriginNow;  // this is the horizontal coordinate of the origin
	public static Image m_imageShip;  // drawn with bottom edge of image at Y_WATERLINE
	double m_dXoffset;  // this is horizontal offset from origin of this hospital ship
	int m_nXcenter;  // horizontal center coordinate of the ship:
	                 // m_dXoffset + m_dXoriginNow, wrapped around the ship spacing
	int m_nX, m_nY;  // coordinates of hospital ship at upper left corner of image
	public boolean m_bHittable;  // ship becomes hittable when drawn

	public void Draw(Graphics gc) {
		// This is reset first so a ship skipped as offscreen cannot be hit. CollisionAnalysis
		// relies on Draw running every frame.
		m_bHittable= false;  // ship not yet on visible playfield
		// compute the center coordinate
		m_nXcenter= (int) (m_dXoffset+ m_dXoriginNow+ 0.5);
		// Example with a spacing of 300 and a 640-pixel playfield: the cycle is 900, so a center
		// of 1000 wraps to 100. A center of 800 exceeds 680, moves to -100 and is then skipped as
		// offscreen. Negative centers are not wrapped.
		if (m_nXcenter>0) m_nXcenter%= (m_nXspacing* SHIPS);
		// proceed now based on center coordinate of hospital ship
		if (m_nXcenter>Seafox.m_nPlayfieldWidth+ X_MARGIN) m_nXcenter-= (m_nXspacing* SHIPS);
		if (m_nXcenter< -X_MARGIN) return;  // avoid wasting time drawing it offscreen
		// pick random wake image
		Image imageWake= CapitalShip.m_imageWake[(Seafox.m_random.nextInt()&Integer.MAX_VALUE)% CapitalShip.WAKE_IMAGES];
		// draw image of hospital ship relative to its centerline, bottom at Y_WATERLINE
		m_nX= m_nXcenter- m_imageShip.getWidth(null)/2;  // compute screen coordinates from image size
		m_nY= Y_WATERLINE- m_imageShip.getHeight(null);
		// The wake is drawn before the ship so the hull covers the overlap.
		gc.drawImage(imageWake, m_nX-CapitalShip.m_nWakeWidth+5, Y_WATERLINE-CapitalShip.m_nWakeHeight+1, null);
		gc.drawImage(m_imageShip, m_nX, m_nY, null);
		// hospital ship has now been drawn at its new horizontal coordinate; it becomes hittable
		m_bHittable= true;
	}

	public boolean CollisionAnalysis(double dX, double dY) {
		// the ship is hit only if dX, dY are within a band just above the waterline
		// and within the ship's width around its center
		if (!m_bHittable) return false;  // ship is not in playfield
		if (dY>Y_WATERLINE) return false;
		// Only points from Y_WATERLINE-10 to Y_WATERLINE, that is 28 to 38, can hit.
		if (dY<Y_WATERLINE-10) return false;
		// test for horizontal collisions relative to the center of the ship
		int nWidth= m_imageShip.getWidth(null)/2-5;  // use m_nXcenter and its half width for hit-testing
		if ((int) dX<m_nXcenter- nWidth) return false;
		if ((int) dX>m_nXcenter+ nWidth) return false;
		return true;
	}
}
