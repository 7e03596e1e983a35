import java.awt.Graphics;
import java.awt.Image;

/**
 * ON_DOLPHIN is 0, so a newly constructed package starts out riding the dolphin.
 */
class Package {
	// This class holds all of the package information.  The package rides on the
	// dolphin, may fall from it, and becomes inactive when picked up or destroyed.
	public static Image m_imagePackage;   // appearance of package on playfield
	public static double m_dPackageWidth, m_dPackageHeight;  // logical dimensions of package
	public int m_nStatus;
	public static final int ON_DOLPHIN= 0; // on dolphin
	static final int FALLING= 1;           // dropping from dolphin
	public static final int INACTIVE= 2;   // delivered or destroyed
	final double FALL_VELOCITY= 50.0;      // vertical velocity when falling
	double m_dYstartFall;                  // Y coordinate when package was dropped
	long m_lFallStartTime;                 // start of package fall from dolphin
	double m_dX, m_dY;  // while on dolphin, m_dX equals the dolphin's m_dX + 23

	public void Draw(Graphics gc) {
		if (m_nStatus==INACTIVE) return;
		// Adding 0.5 before truncating rounds non-negative coordinates to the nearest pixel.
		int nX= (int) (m_dX+0.5);
		int nY= (int) (m_dY+0.5);
		// draw package image in caller-supplied Graphics object
		gc.drawImage(m_imagePackage, nX, nY, null);
	}

	public boolean CollisionAnalysis(double dX, double dY) {
		// return true if the point lies within the package
		if (m_nStatus==INACTIVE) return false;  // return false if not active
		if (dX<m_dX) return false;
		if (dX>m_dX+ m_dPackageWidth) return false;
		if (dY<m_dY) return false;
		if (dY>m_dY+ m_dPackageHeight) return false;
		// Any hit consumes the package, so a later caller in the same frame finds it INACTIVE.
		m_nStatus= INACTIVE;         // remove package when hit
		return true;
	}

	public void StartFalling() {
		// start falling
		if (m_nStatus!=ON_DOLPHIN) return;  // must be on dolphin
		// set status to FALLING
		m_nStatus= FALLING;
		// The fall position is computed from this start point and time, not accumulated.
		m_dYstartFall= m_dY;                // record y coordinate and
		m_lFallStartTime= Seafox.m_lLatestTime;  // start time for vertical fall coordinates
	}

	public void Update() {
		// update package based on its status and on the dolphin's position
		if (m_nStatus==INACTIVE) return;
		if (m_nStatus==FALLING) {
			// update dropping package coordinates using start coordinates and
			// the number of milliseconds elapsed
			m_dY= m_dYstartFall+ FALL_VELOCITY*(Seafox.m_lLatestTime- m_lFallStartTime)/1000.0;
			// Example: 400 ms after the drop, y = start + 50 * 0.4 = start + 20.
			if (m_dY>=Seafox.m_nPlayfieldHeight) {
				m_nStatus= INACTIVE;  // deactivate package if dropped into depths
				return;
			}
		}
		// A falling package skips this block but still reaches the pickup and blast checks below.
		if (m_nStatus==ON_DOLPHIN) {
			// move with dolphin coordinates
			Dolphin dolphin= Seafox.m_dolphin;
			// The dolphin's image index steps the package down 2, 4 or 6 pixels so it bobs with
			// the dolphin. Index 0 or any other value leaves it resting on top.
			m_dX= dolphin.m_dX+ 23.0;
			m_dY= dolphin.m_dY- m_dPackageHeight;   // package sits on top of dolphin
			switch (dolphin.m_ndxImage) {
				case 1:  m_dY+= 2; break;
				case 2:  m_dY+= 4; break;
				case 3:  m_dY+= 6; break;
			}
			// cause package to disappear upon exit at right edge of playfield
			if (m_dX>=Seafox.m_nPlayfieldWidth) {
				m_nStatus= INACTIVE;
				return;
			}
		}
		// if package still active, player can now pick up package
		if (Seafox.m_player.CollisionAnalysis(this)) {
			// Pickup is checked before blasts and returns, so a package picked up this frame is
			// not also destroyed.
			m_nStatus= INACTIVE;
			return;
		}
		// depth charge blasts destroy the package
		for (int ndx= 0; ndx<3; ndx++) {
			// These loops do not stop on a hit, so several blasts may mark the package INACTIVE in
			// one frame.
			if (Seafox.m_depthCharge[ndx].CollisionAnalysis(m_dX, m_dY, m_dX+m_dPackageWidth, m_dY+m_dPackageHeight)) {
				m_nStatus= INACTIVE;
			}
		}
		// as above for depth charges, only now for magnetic mines
		for (int ndx= 0; ndx<MagneticMine.MAX_MINES; ndx++) {
			if (Seafox.m_magneticMine[ndx].CollisionAnalysis(m_dX, m_dY, m_dX+m_dPackageWidth, m_dY+m_dPackageHeight)) {
				m_nStatus= INACTIVE;
			}
		}
	}
}
