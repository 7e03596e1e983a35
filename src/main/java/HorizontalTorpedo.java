import java.awt.Graphics;
import java.awt.Image;

/**
 * Position is recomputed from the launch point and elapsed time instead of being accumulated, so
 * frame timing never makes the path drift.
 */
class HorizontalTorpedo {
	// This class holds the player's horizontal torpedo.  Only one horizontal torpedo is
	// in use at a time, and its status can be one of:  inactive, normal, and exploding.
	static final double X_FIRE_OFFSET= 50.0;  // fire horizontal torpedo from point
	static final double Y_FIRE_OFFSET= 14.0;  // relative to player
	static final double X_VELOCITY= 35.0;
	static final double Y_VELOCITY= 8.0;
	public static Image m_imageTorpedo;  // normal appearance as a torpedo
	public static double m_dTorpedoWidth, m_dTorpedoHeight;
	// (m_dXstart, m_dYstart) are the starting coordinates; (m_dX, m_dY) are the
	// time-ramped coordinates of the lower right corner of the torpedo
	double m_dXstart, m_dYstart;
	double m_dXvelocity, m_dYvelocity;
	int m_nBlastX, m_nBlastY;  // blast coordinates
	double m_dX, m_dY;    // double-precision to permit sub-pixel smooth movement
	int m_nX, m_nY;       // integer coordinates to display image
	public static final int INACTIVE= 0; // m_nStatus values
	static final int NORMAL= 1;
	public static final int EXPLODING= 2;
	public int m_nStatus;  // state of horizontal torpedo
	long m_lTimeStatusUpdated;  // time of latest status change

	/*
	 * Torpedo Firing:  Player launches torpedo moving horizontally towards right side
	 * of playfield, drifting up or down with the player's vertical direction.
	 */
	public void Fire(Player player) {  // start a horizontal torpedo moving
		// start torpedo relative to player position
		m_dXstart= player.m_dX+X_FIRE_OFFSET+m_dTorpedoWidth;
		// The torpedo width is added to the start X because (m_dX, m_dY) is the lower right
		// corner, so the image's left edge sits X_FIRE_OFFSET pixels right of player.m_dX.
		m_dYstart= player.m_dY+Y_FIRE_OFFSET;
		m_dX= m_dXstart;
		m_dY= m_dYstart;
		m_dXvelocity= X_VELOCITY;
		// Only the sign of the player's vertical velocity is copied. The drift is always 8 pixels
		// per second up, down or zero, whatever the player's speed.
		if (player.m_dYvelocity>0) m_dYvelocity= Y_VELOCITY;
		if (player.m_dYvelocity<0) m_dYvelocity= -Y_VELOCITY;
		if (player.m_dYvelocity==0) m_dYvelocity= 0.0;  // launch parallel to sea surface
		m_nStatus= NORMAL;
		// Update measures flight time from this stamp, so it must be set on every launch.
		m_lTimeStatusUpdated= Seafox.m_lLatestTime;
		Seafox.m_bPlayFireTorpedo= true;
	}

	public void Draw(Graphics gc) {
		// draw torpedo if active
		if (m_nStatus==INACTIVE) return;
		if (m_nStatus==NORMAL) {
			m_nX= (int) (m_dX- m_dTorpedoWidth);
			m_nY= (int) (m_dY- m_dTorpedoHeight);  // m_dX, m_dY is the lower right corner of the image
			gc.drawImage(m_imageTorpedo, m_nX, m_nY, null);
			// draw random wake image left of the torpedo
			int nWakeX= m_nX- (int) (EnemyTorpedo.m_dWakeWidth);
			int nWakeY= m_nY+ 3;
			// Masking off the sign bit keeps the remainder in 0..3 even when nextInt returns a
			// negative value.
			gc.drawImage(
				EnemyTorpedo.m_imageWake[(Seafox.m_random.nextInt()&Integer.MAX_VALUE)% EnemyTorpedo.WAKE_IMAGES],
				nWakeX, nWakeY, null);
			return;
		}
		if (m_nStatus==EXPLODING) {
			// draw random blast image
			int nWhichImage= (Seafox.m_random.nextInt()&Integer.MAX_VALUE)% VerticalTorpedo.BLAST_IMAGES;
			gc.drawImage(VerticalTorpedo.m_imageBlast[nWhichImage], m_nBlastX, m_nBlastY, null);
			return;
		}
	}

	/**
	 * Tests an outside rectangle against the box from m_dX-width to m_dX and from m_dY-height/2 to
	 * m_dY+height. Touching edges count as a hit. On a hit the torpedo starts exploding and plays
	 * the little explosion sound.
	 */
	public boolean CollisionAnalysis(double dLeft, double dTop, double dRight, double dBottom) {
		// check for collisions with a rectangle
		if (m_nStatus==NORMAL) {
			double dLeftEdge= m_dX- m_dTorpedoWidth;
			double dTopEdge= m_dY- m_dTorpedoHeight/2;
			double dRightEdge= m_dX;
			double dBottomEdge= m_dY+ m_dTorpedoHeight;
			if (dLeft>dRightEdge) return false;  // check conditions where we cannot be colliding
			if (dRight<dLeftEdge) return false;
			if (dTop>dBottomEdge) return false;
			if (dBottom<dTopEdge) return false;
			// we are colliding; start an explosion and return true
			m_nBlastX= (int) m_dX- VerticalTorpedo.m_nBlastWidth/2;
			m_nBlastY= (int) m_dY- VerticalTorpedo.m_nBlastHeight/2;
			m_nStatus= EXPLODING;
			m_lTimeStatusUpdated= Seafox.m_lLatestTime;
			Seafox.m_bPlayLittleExplosion= true;
			return true;
		}
		return false;
	}

	public void Update() {
		// move torpedo at constant velocity and check for collisions
		if (m_nStatus==INACTIVE) return;
		double dBottomEdge;
		// Milliseconds since launch are converted to seconds. While exploding, they are counted
		// from the start of the explosion.
		double dElapsed= (double) (Seafox.m_lLatestTime- m_lTimeStatusUpdated)/1000;
		// update horizontal torpedo coordinates
		if (m_nStatus==NORMAL) {
			// Example: 2000 ms after launch, x = start + 35 * 2.0 = start + 70.
			m_dX= m_dXstart+ m_dXvelocity* dElapsed;  // x coordinate: starting x plus x-velocity times elapsed time
			m_dY= m_dYstart+ m_dYvelocity* dElapsed;  // y coordinate: same
			// Only m_dY is clamped. The next Update recomputes from m_dYstart and clamps again, so
			// the torpedo slides along Player.m_dYmin.
			if (m_dY<Player.m_dYmin) m_dY= Player.m_dYmin;
			// torpedo becomes inactive once past the right edge of playfield
			if (m_dX>Seafox.m_nPlayfieldWidth+ m_dTorpedoWidth+EnemyTorpedo.m_dWakeWidth) {
				// The limit adds the torpedo and wake widths, so the wake drawn left of the image
				// has also left the playfield before the torpedo stops.
				m_nStatus= INACTIVE;  // disappeared at right edge
				return;
			}
			// check for collisions with enemy subs
			for (int ndx= 0; ndx<3; ndx++) {
				// Each check returns on the first hit, so one Update affects at most one object,
				// and enemy subs take precedence over everything below. A sub hit removes the
				// torpedo without a blast image of its own.
				if (Seafox.m_enemySub[ndx].CollisionAnalysis(m_dX, m_dY)) {
					m_nStatus= INACTIVE;  // collision with sub
					return;
				}
			}
			// check against Package, Dolphin, DepthCharge, Mines, VerticalTorpedo, and SupplySub

			if (Seafox.m_package.CollisionAnalysis(m_dX, m_dY)) {  // destroy Package
				m_nBlastX= (int) m_dX- VerticalTorpedo.m_nBlastWidth/2;
				m_nBlastY= (int) m_dY- VerticalTorpedo.m_nBlastHeight/2;
				m_nStatus= EXPLODING;
				m_lTimeStatusUpdated= Seafox.m_lLatestTime;
				return;
			}
			if (Seafox.m_dolphin.CollisionAnalysis(m_dX, m_dY)) { // destroy Dolphin
				m_nBlastX= (int) m_dX- VerticalTorpedo.m_nBlastWidth/2;
				m_nBlastY= (int) m_dY- VerticalTorpedo.m_nBlastHeight/2;
				m_nStatus= EXPLODING;
				m_lTimeStatusUpdated= Seafox.m_lLatestTime;
				// Destroying the dolphin is the only hit here that launches the killer fish.
				Seafox.m_killerFish.Launch();
				return;
			}
			// next, check a rectangle around the torpedo against depth charges, mines,
			// and the vertical torpedo
			dBottomEdge= m_dY+ m_dTorpedoHeight;
			// The rectangle spans half a torpedo width either side of the nose and one torpedo
			// height below m_dY.
			double dLeftEdge= m_dX- m_dTorpedoWidth/2;
			double dRightEdge= m_dX+ m_dTorpedoWidth/2;
			// check against depth charges
			for (int ndx= 0; ndx<3; ndx++) {
				// A direct point hit detonates the charge and the torpedo vanishes. Only if that
				// fails is the torpedo's rectangle tested against a blast already in progress,
				// which makes it explode.
				if (Seafox.m_depthCharge[ndx].Detonate(m_dX, m_dY)) {
					// this horizontal torpedo detonated depth charge and disappears
					m_nStatus= INACTIVE;
					return;
				}
				if (Seafox.m_depthCharge[ndx].CollisionAnalysis(dLeftEdge, m_dY, dRightEdge, dBottomEdge)) {
					m_nBlastX= (int) m_dX- VerticalTorpedo.m_nBlastWidth/2;
					m_nBlastY= (int) m_dY- VerticalTorpedo.m_nBlastHeight/2;
					m_nStatus= EXPLODING;
					m_lTimeStatusUpdated= Seafox.m_lLatestTime;
					return;
				}
			}
			// check against magnetic mines
			for (int ndx= 0; ndx<MagneticMine.MAX_MINES; ndx++) {
				// Same order as for depth charges: point detonation first, then overlap with an
				// existing blast.
				if (Seafox.m_magneticMine[ndx].Detonate(m_dX, m_dY)) {
					m_nStatus= INACTIVE;
					return;
				}
				if (Seafox.m_magneticMine[ndx].CollisionAnalysis(dLeftEdge, m_dY, dRightEdge, dBottomEdge)) {
					m_nBlastX= (int) m_dX- VerticalTorpedo.m_nBlastWidth/2;
					m_nBlastY= (int) m_dY- VerticalTorpedo.m_nBlastHeight/2;
					m_nStatus= EXPLODING;
					m_lTimeStatusUpdated= Seafox.m_lLatestTime;
					return;
				}
			}
			// only one vertical torpedo may exist, so check against it
			if (Seafox.m_verticalTorpedo.CollisionAnalysis(dLeftEdge, m_dY, dRightEdge, dBottomEdge)) {
				m_nBlastX= (int) m_dX- VerticalTorpedo.m_nBlastWidth/2;
				m_nBlastY= (int) m_dY- VerticalTorpedo.m_nBlastHeight/2;
				m_nStatus= EXPLODING;
				m_lTimeStatusUpdated= Seafox.m_lLatestTime;
				return;
			}
			// torpedo hitting the supply sub disappears with no effect
			if (Seafox.m_supplySub.CollisionAnalysis(m_dX, m_dY)) {
				m_nStatus= INACTIVE;
				return;
			}
		}
		if (m_nStatus==EXPLODING) {
			// let blast image persist for specified time
			if ((int) (Seafox.m_lLatestTime- m_lTimeStatusUpdated)>=VerticalTorpedo.BLAST_DURATION) {
				// The blast lasts 500 ms from the moment EXPLODING was set.
				m_nStatus= INACTIVE;
				return;
			}
		}
	}
}
