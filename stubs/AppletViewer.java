/*
 * A plain stand-in for an applet host, not a part of the game: browsers' applet plug-ins and the
 * JDK's appletviewer are gone. It does the host's part and no more: it reads the page's applet tag
 * (code, width, height), creates the applet, hands it an AppletStub and an AppletContext, shows it
 * in a window, and starts and stops it as the window is restored, iconified and closed.
 *
 *   java -cp target/classes AppletViewer target/classes/seafox.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext {
  final URL m_urlPage;
  final Applet m_applet;

  public static void main(String[] args) throws Exception {
    new AppletViewer(new File(args[0]).toURI().toURL());
  }

  public AppletViewer(URL urlPage) throws Exception {
    super("Torpedo Alley");
    m_urlPage = urlPage;
    String stringPage;
    try (InputStream in = urlPage.openStream()) {
      stringPage = new String(in.readAllBytes(), "ISO-8859-1");
    }
    String stringClass = Attribute(stringPage, "code").replaceFirst("\\.class$", "");
    m_applet = (Applet) Class.forName(stringClass).getDeclaredConstructor().newInstance();
    m_applet.setStub(this);
    m_applet.setPreferredSize(new Dimension(
      Integer.parseInt(Attribute(stringPage, "width")),
      Integer.parseInt(Attribute(stringPage, "height"))));
    add(m_applet);
    pack();
    addWindowListener(new WindowAdapter() {
      public void windowIconified(WindowEvent e) { m_applet.stop(); }
      public void windowDeiconified(WindowEvent e) { m_applet.start(); }
      public void windowClosing(WindowEvent e) {
        m_applet.stop();
        m_applet.destroy();
        System.exit(0);
      }
    });
    setVisible(true);
    m_applet.init();
    m_applet.start();
    m_applet.requestFocus();
  }

  // the value of one attribute of the page's applet tag
  static String Attribute(String stringPage, String stringName) {
    Matcher matcher = Pattern.compile("<applet\\b[^>]*\\b" + stringName + "\\s*=\\s*\"?([^\"\\s>]+)",
      Pattern.CASE_INSENSITIVE).matcher(stringPage);
    if (!matcher.find())
      throw new IllegalArgumentException("the applet tag has no " + stringName);
    return matcher.group(1);
  }

  // AppletStub
  public URL getDocumentBase() { return m_urlPage; }

  public URL getCodeBase() {
    try {
      return new URL(m_urlPage, ".");
    } catch (java.net.MalformedURLException e) {
      return m_urlPage;
    }
  }

  public AppletContext getAppletContext() { return this; }
  public boolean isActive() { return true; }
  public String getParameter(String name) { return null; }
  public void appletResize(int width, int height) { }

  // AppletContext
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
  public void showDocument(URL url) { }
  public void showDocument(URL url, String target) { }
  public void showStatus(String status) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
