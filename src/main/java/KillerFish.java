import java.awt.Graphics;
import java.awt.Image;

/**
 * Position is derived from the launch time, so the speed stays 50 pixels per second regardless of
 * frame rate.
 */
class KillerFish {
	// This class holds all of the killer fish information.  Once launched, the killer
	// fish swims from the left edge of the playfield towards the right, following the
	// player vertically.
	public static Image m_imageFish;  // appearance of killer fish
	static final double X_OFFSET= -65.0;  // offset from player at which the fish catches the player
	static final double Y_OFFSET= -24.0;  // vertical offset from player
	double m_dX, m_dY;   // coordinates of killer fish
	double m_dXstart;    // starting X coordinate, left of playfield
	long m_lStartTime;   // Motion started at specific time
	static final double VELOCITY= 50.0;  // velocity of killer fish after launch
	public boolean m_bActive;  // killer fish active once launched

	public void Draw(Graphics gc) {
		if (!m_bActive) return;  // unlaunched killer fish never drawn
		// draw killer fish at new coordinates in caller-supplied Graphics object
		gc.drawImage(m_imageFish, (int) m_dX, (int) m_dY, null);
	}

	public void Launch() {
		m_bActive= true;
		// Starting one image width left of 0 keeps the fish fully hidden at launch. Calling Launch
		// again restarts the run from the left.
		m_dXstart= -m_imageFish.getWidth(null);  // offscreen to the left off playfield
		m_lStartTime= Seafox.m_lLatestTime;
		// Elapsed time is zero here, so m_dX equals m_dXstart.
		m_dX= (int) (m_dXstart+ VELOCITY*(Seafox.m_lLatestTime- m_lStartTime)/1000);
		                                 // X = X(start) + velocityX* elapsed time
		m_dY= Player.m_dY+ Y_OFFSET;     // Y = Y(player)- 24
		Seafox.m_bPlayShark= true;
	}

	public void Update() {
		// move killer fish at specified rate; deactivate killer fish when that
		// killer fish exits the right edge of playfield
		if (!m_bActive) return;
		// Example with a 60-pixel image: 3000 ms after launch, x = -60 + 50 * 3 = 90.
		m_dX= m_dXstart+ VELOCITY*(Seafox.m_lLatestTime- m_lStartTime)/1000;
		                                             // X = X(start) + velocityX*elapsed time
		m_dY= Player.m_dY+ Y_OFFSET;                 // Y follows player
		// The fish catches the player once its x reaches player x - 65. Only NORMAL changes to
		// CAUGHT; other player states are left untouched.
		if (m_dX>=Player.m_dX+ X_OFFSET) {           // if killer fish has caught player
			if (Player.m_nStatus==Player.NORMAL)     // and player status is NORMAL
				Player.m_nStatus= Player.CAUGHT;     // player is caught by the fish
		}
		// Only CAUGHT becomes LOST as the fish leaves, but the fish deactivates either way.
		if (m_dX>=Seafox.m_nPlayfieldWidth) {        // if off playfield right side
			if (Player.m_nStatus==Player.CAUGHT)     // and player was caught
				Player.m_nStatus= Player.LOST;       // player status becomes LOST
			m_bActive= false;                        // and killer fish inactive now
		}
	}
}
