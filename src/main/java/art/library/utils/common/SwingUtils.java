/*
 * Sets up Swing buttons with an icon loaded from the classpath, a text label, and preferred,
 * minimum and maximum sizes worked out from the content. Each of the five setup methods runs the
 * same steps in order: set a 4-pixel margin and the alignments, attach the icon through
 * getResourceImageIcon, set the text, then measure the text and the icon to derive the sizes. The
 * variants differ in the button type, in whether the content is left-aligned or centred, in which
 * side of the icon the text sits on, and in an optional lower bound on text width. The icon must
 * be set before measuring, because the size step reads it back from the button.
 */
package art.library.utils.common;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

public class SwingUtils {
    /**
     * The instance holds no state, and every helper is static, so callers never need one.
     */
    public SwingUtils() {
    }
    
    /**
     * Metodo para inicializar los botones
     * @param jButton
     * @param icono
     * @param texto 
     */
    public static void inicializarBoton(JButton jButton, String icono, String texto) {
        //Creamos un margen nuevo, el margen es la separacion entre el borde del boton y el texto
        Insets margen = new Insets(4,4,4,4);
        //Establecemos el margen al boton
        jButton.setMargin(margen);
        //Asignamos la alineacion al texto del boton
        jButton.setVerticalAlignment(AbstractButton.CENTER);
        // Left alignment puts the icon and text block against the left inner edge, inside the
        // 4-pixel margin.
        jButton.setHorizontalAlignment(AbstractButton.LEFT);
        jButton.setVerticalTextPosition(AbstractButton.CENTER);
        // Text position RIGHT draws the label to the right of the icon, which is why the width
        // below adds the text width and the icon width side by side.
        jButton.setHorizontalTextPosition(AbstractButton.RIGHT);
        
        //Agregamos el icono en el boton si es posible
        jButton.setIcon(getResourceImageIcon(icono));
        //Agregamos el texto al boton
        jButton.setText(texto);
        
        //Obtenemos el ancho total del texto en el Boton con su tipografia
        FontMetrics metricaTexto = jButton.getFontMetrics(jButton.getFont());
        // The width is measured with the font the button has at this moment, so a font set later
        // is not reflected in the stored sizes.
        int anchoTexto = metricaTexto.stringWidth(texto);
        // getHeight is the font's full line height, and it is used as the text's vertical need.
        int altoTexto = metricaTexto.getHeight();
        //Obtenemos el ancho del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int anchoIcono = 32;
        // When getResourceImageIcon returned null the button has no icon, and the 32 fallback
        // reserves room as if a 32 by 32 icon were present.
        if(jButton.getIcon()!=null)
            anchoIcono = jButton.getIcon().getIconWidth();
        //Obtenemos el alto del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int altoIcono = 32;
        // The height is the larger of the font height and the icon height plus the top and bottom
        // margins. Example: text 60 px wide, font height 15 and a 16 by 16 icon give a size of
        // 60+16+4+4+14 = 98 by max(15, 16+4+4) = 24; with no icon, the 32 fallback gives 114 by
        // 40.
        if(jButton.getIcon()!=null)
            altoIcono = jButton.getIcon().getIconHeight();
        
        //Creamos la dimencion del boton
        Dimension tamanoBoton = new Dimension(anchoTexto+anchoIcono+margen.left+margen.right+14, Math.max(altoTexto, altoIcono+margen.top+margen.bottom));
        
        
        //Establecemos el tamaño preferido y el minimo del boton
        jButton.setPreferredSize(tamanoBoton);
        // The minimum covers only the icon, so a layout that shrinks the button may clip the
        // label. Maximum is set to the same Dimension as preferred, so layouts that honour maximum
        // sizes do not stretch the button past its computed size.
        jButton.setMinimumSize(new Dimension(anchoIcono, altoIcono));
        //Establecemos un tamaño maximo del boton
        jButton.setMaximumSize(tamanoBoton);
    }
    
    /**
     * Metodo para inicializar los botones incluyendo un ancho minimo para el texto
     * @param jButton
     * @param icono
     * @param texto 
     * @param anchoMinimo
     */
    public static void inicializarBoton(JButton jButton, String icono, String texto, int anchoMinimo) {
        //Creamos un margen nuevo, el margen es la separacion entre el borde del boton y el texto
        Insets margen = new Insets(4,4,4,4);
        //Establecemos el margen al boton
        jButton.setMargin(margen);
        //Asignamos la alineacion al texto del boton
        jButton.setVerticalAlignment(AbstractButton.CENTER);
        jButton.setHorizontalAlignment(AbstractButton.LEFT);
        jButton.setVerticalTextPosition(AbstractButton.CENTER);
        // The alignment and position are the same as in the left-aligned JButton version; only the
        // width rule below differs.
        jButton.setHorizontalTextPosition(AbstractButton.RIGHT);
        
        //Agregamos el icono en el boton si es posible
        jButton.setIcon(getResourceImageIcon(icono));
        //Agregamos el texto al boton
        jButton.setText(texto);
        
        //Obtenemos el ancho total del texto en el Boton con su tipografia
        FontMetrics metricaTexto = jButton.getFontMetrics(jButton.getFont());
        // The text width is raised to anchoMinimo when the measured string is narrower. Example: a
        // 40-pixel label with anchoMinimo 80 is sized as if it were 80 wide, so labels shorter
        // than the bound get equal widths when their icons match. A longer label keeps its own
        // width.
        int anchoTexto = Math.max(metricaTexto.stringWidth(texto), anchoMinimo);
        int altoTexto = metricaTexto.getHeight();
        //Obtenemos el ancho del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int anchoIcono = 32;
        // The icon fallback is the same, so anchoMinimo widens only the text part of the sum.
        if(jButton.getIcon()!=null)
            anchoIcono = jButton.getIcon().getIconWidth();
        //Obtenemos el alto del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int altoIcono = 32;
        if(jButton.getIcon()!=null)
            altoIcono = jButton.getIcon().getIconHeight();
        
        //Creamos la dimencion del boton
        Dimension tamanoBoton = new Dimension(anchoTexto+anchoIcono+margen.left+margen.right+14, Math.max(altoTexto, altoIcono+margen.top+margen.bottom));
        
        
        //Establecemos el tamaño preferido y el minimo del boton
        jButton.setPreferredSize(tamanoBoton);
        // The minimum still ignores the text and anchoMinimo and covers only the icon dimensions.
        jButton.setMinimumSize(new Dimension(anchoIcono, altoIcono));
        //Establecemos un tamaño maximo del boton
        jButton.setMaximumSize(tamanoBoton);
    }
    
    /**
     * Metodo para inicializar los botones con la alineacion centrada
     * @param jButton
     * @param icono
     * @param texto 
     */
    public static void inicializarBotonCentro(JButton jButton, String icono, String texto) {
        //Creamos un margen nuevo, el margen es la separacion entre el borde del boton y el texto
        Insets margen = new Insets(4,4,4,4);
        //Establecemos el margen al boton
        jButton.setMargin(margen);
        //Asignamos la alineacion al texto del boton
        jButton.setVerticalAlignment(AbstractButton.CENTER);
        // Centre alignment places the icon and label in the middle of the button. This only shows
        // when the layout gives the button more room than its preferred size, since the preferred
        // width already fits the content exactly.
        jButton.setHorizontalAlignment(AbstractButton.CENTER);
        jButton.setVerticalTextPosition(AbstractButton.CENTER);
        // The label stays to the right of the icon, as in the left-aligned version.
        jButton.setHorizontalTextPosition(AbstractButton.RIGHT);
        
        //Agregamos el icono en el boton si es posible
        jButton.setIcon(getResourceImageIcon(icono));
        //Agregamos el texto al boton
        jButton.setText(texto);
        
        //Obtenemos el ancho total del texto en el Boton con su tipografia
        FontMetrics metricaTexto = jButton.getFontMetrics(jButton.getFont());
        // The measuring and sizing match the left-aligned version, so switching alignment never
        // changes the computed sizes.
        int anchoTexto = metricaTexto.stringWidth(texto);
        int altoTexto = metricaTexto.getHeight();
        //Obtenemos el ancho del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int anchoIcono = 32;
        if(jButton.getIcon()!=null)
            anchoIcono = jButton.getIcon().getIconWidth();
        //Obtenemos el alto del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int altoIcono = 32;
        if(jButton.getIcon()!=null)
            altoIcono = jButton.getIcon().getIconHeight();
        
        //Creamos la dimencion del boton
        Dimension tamanoBoton = new Dimension(anchoTexto+anchoIcono+margen.left+margen.right+14, Math.max(altoTexto, altoIcono+margen.top+margen.bottom));
        
        
        //Establecemos el tamaño preferido y el minimo del boton
        jButton.setPreferredSize(tamanoBoton);
        jButton.setMinimumSize(new Dimension(anchoIcono, altoIcono));
        //Establecemos un tamaño maximo del boton
        jButton.setMaximumSize(tamanoBoton);
    }
    
    /**
     * Metodo para inicializar los botones toggle
     * @param jButton
     * @param icono
     * @param texto 
     */
    public static void inicializarBoton(JToggleButton jButton, String icono, String texto) {
        //Creamos un margen nuevo, el margen es la separacion entre el borde del boton y el texto
        Insets margen = new Insets(4,4,4,4);
        //Establecemos el margen al boton
        jButton.setMargin(margen);
        //Asignamos la alineacion al texto del boton
        jButton.setVerticalAlignment(AbstractButton.CENTER);
        // JToggleButton is also an AbstractButton, so the same setters and constants apply, and
        // the steps match the JButton version one for one.
        jButton.setHorizontalAlignment(AbstractButton.LEFT);
        jButton.setVerticalTextPosition(AbstractButton.CENTER);
        jButton.setHorizontalTextPosition(AbstractButton.RIGHT);
        
        //Agregamos el icono en el boton si es posible
        jButton.setIcon(getResourceImageIcon(icono));
        //Agregamos el texto al boton
        jButton.setText(texto);
        
        //Obtenemos el ancho total del texto en el Boton con su tipografia
        FontMetrics metricaTexto = jButton.getFontMetrics(jButton.getFont());
        // The text is measured after setText with the toggle button's own font.
        int anchoTexto = metricaTexto.stringWidth(texto);
        int altoTexto = metricaTexto.getHeight();
        //Obtenemos el ancho del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int anchoIcono = 32;
        if(jButton.getIcon()!=null)
            anchoIcono = jButton.getIcon().getIconWidth();
        //Obtenemos el alto del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int altoIcono = 32;
        if(jButton.getIcon()!=null)
            altoIcono = jButton.getIcon().getIconHeight();
        
        //Creamos la dimencion del boton
        Dimension tamanoBoton = new Dimension(anchoTexto+anchoIcono+margen.left+margen.right+14, Math.max(altoTexto, altoIcono+margen.top+margen.bottom));
        
        
        //Establecemos el tamaño preferido y el minimo del boton
        jButton.setPreferredSize(tamanoBoton);
        // The minimum again covers only the icon; the preferred and maximum sizes share one
        // Dimension.
        jButton.setMinimumSize(new Dimension(anchoIcono, altoIcono));
        //Establecemos un tamaño maximo del boton
        jButton.setMaximumSize(tamanoBoton);
    }
    
    /**
     * Metodo para inicializar los botones toggle con la alineacion centrada
     * @param jButton
     * @param icono
     * @param texto 
     */
    public static void inicializarBotonCentro(JToggleButton jButton, String icono, String texto) {
        //Creamos un margen nuevo, el margen es la separacion entre el borde del boton y el texto
        Insets margen = new Insets(4,4,4,4);
        //Establecemos el margen al boton
        jButton.setMargin(margen);
        //Asignamos la alineacion al texto del boton
        jButton.setVerticalAlignment(AbstractButton.CENTER);
        jButton.setVerticalTextPosition(AbstractButton.CENTER);
        // Centre alignment as in the JButton centred variant.
        jButton.setHorizontalAlignment(AbstractButton.CENTER);
        // Unlike every other variant, text position LEFT draws the label on the left of the icon.
        // The width sum is unchanged because both still sit side by side.
        jButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        //Agregamos el icono en el boton si es posible
        jButton.setIcon(getResourceImageIcon(icono));
        //Agregamos el texto al boton
        jButton.setText(texto);
        
        //Obtenemos el ancho total del texto en el Boton con su tipografia
        FontMetrics metricaTexto = jButton.getFontMetrics(jButton.getFont());
        int anchoTexto = metricaTexto.stringWidth(texto);
        int altoTexto = metricaTexto.getHeight();
        //Obtenemos el ancho del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int anchoIcono = 32;
        // The 32 fallback applies here as well when no icon could be loaded.
        if(jButton.getIcon()!=null)
            anchoIcono = jButton.getIcon().getIconWidth();
        //Obtenemos el alto del icono o en el caso de no encontrarlo le asignamos un valor de 32
        int altoIcono = 32;
        if(jButton.getIcon()!=null)
            altoIcono = jButton.getIcon().getIconHeight();
        
        //Creamos la dimencion del boton
        Dimension tamanoBoton = new Dimension(anchoTexto+anchoIcono+margen.left+margen.right+14, Math.max(altoTexto, altoIcono+margen.top+margen.bottom));
        
        
        //Establecemos el tamaño preferido y el minimo del boton
        jButton.setPreferredSize(tamanoBoton);
        // Preferred and maximum equal the computed size and the minimum is the icon size, as in
        // the other four variants.
        jButton.setMinimumSize(new Dimension(anchoIcono, altoIcono));
        //Establecemos un tamaño maximo del boton
        jButton.setMaximumSize(tamanoBoton);
    }
    
    /**
     * Metodo para obtener un icono de su nombre
     * @param resourceName - nombre del recurso del icono
     * @return ImageIcon del recurso, o null si no se puede cargar
     */
    public static ImageIcon getResourceImageIcon(String resourceName) {
        // The name is looked up from the classpath root as seen by the system class loader,
        // without the package-relative lookup that Class.getResource offers.
        try {
            return new ImageIcon(ClassLoader.getSystemClassLoader().getResource(resourceName));
        } catch(Exception e) {}
        
        // Any exception thrown while locating the resource or building the icon is swallowed and
        // null is returned. The setup methods handle that null by falling back to 32-pixel icon
        // dimensions.
        return null;
    }
}
