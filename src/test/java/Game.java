import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.function.Consumer;

/**
 * Boots the game once through the applet host stand-in on the built page, then stops its
 * animation thread, so that each test sets the clock and drives the objects itself.
 */
class Game {
  static Seafox m_seafox;
  static long m_lStart;

  // a fresh page: no press left held in the static fields by an earlier test
  static AppletViewer Open() throws Exception {
    Seafox.m_bButtonDown = false;
    Seafox.m_bSpacebarPressed = false;
    return new AppletViewer(new File("target/classes/seafox.html").toURI().toURL());
  }

  static Seafox WaitInitialized(AppletViewer viewer) throws Exception {
    Seafox seafox = (Seafox) viewer.m_applet;
    for (int i = 0; i < 600 && !seafox.m_bInitialized; i++)
      Thread.sleep(50);
    if (!seafox.m_bInitialized)
      throw new AssertionError("the applet did not initialize");
    return seafox;
  }

  static void Stop(Seafox seafox) throws Exception {
    Thread thread = seafox.m_threadAnim;
    seafox.stop();
    thread.join(5000);
    if (thread.isAlive())
      throw new AssertionError("the animation thread did not stop");
  }

  static void Call(String stringMethod) throws Exception {
    Method method = Seafox.class.getDeclaredMethod(stringMethod);
    method.setAccessible(true);
    method.invoke(m_seafox);
  }

  // test time: a clock ten minutes in the past, so that Frame() at the real time finds a restart due
  static void At(long lTime) {
    Seafox.m_lLatestTime = m_lStart + lTime;
  }

  // one frame of the game's own update at the real time
  static void Frame() throws Exception {
    Call("UpdateGameObjects");
  }

  // a new game started as a click starts it, moved on to the given mission; no input held
  static void NewGame(int nMission) throws Exception {
    if (m_seafox == null) {
      m_seafox = WaitInitialized(Open());
      Stop(m_seafox);
    }
    m_lStart = System.currentTimeMillis() - 600000;
    At(0);
    m_seafox.mouseExit(null, 0, 0);
    m_seafox.keyUp(null, 32);
    Call("StartNewGame");
    if (nMission > 1) {
      Seafox.m_nMission = nMission;
      Call("MissionInit");
      Call("SubInit");
    }
    Seafox.m_dSecondsPerFrame = 0.1;
  }

  // a new game whose sub has launched and is in play at LAUNCH_TIME
  static void Play(int nMission) throws Exception {
    NewGame(nMission);
    At(Player.LAUNCH_TIME);
    Seafox.m_player.Update();
  }

  // the colour that an object draws at a point of an empty playfield
  static int Pixel(Consumer<Graphics> draw, int x, int y) {
    BufferedImage image = new BufferedImage(Seafox.m_nPlayfieldWidth, Seafox.m_nPlayfieldHeight,
      BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    draw.accept(g);
    g.dispose();
    return image.getRGB(x, y) & 0xFFFFFF;
  }
}
