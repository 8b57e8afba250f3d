/*
 * Stand-in for the IntelliJ IDE that hosts the plugin (IntelliJ is not served). It does the IDE's part and
 * no more: it reads META-INF/plugin.xml from the class path, registers the extensions it names, opens a
 * file and prints its highlighting (each token with its colour keys), the colour settings pages, or the
 * completion proposals at a caret offset. The project of a file is the nearest folder above it that holds
 * a pom.xml (else the file's folder).
 *
 * Usage: IdeRunner highlight FILE | colors | complete FILE OFFSET
 */
package org.bravibex.ta.stubs.intellij;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeFactory;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.TokenType;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IdeRunner {
  private final Map<String, SyntaxHighlighterFactory> highlighters = new HashMap<>();
  private final Map<String, List<CompletionContributor>> contributors = new HashMap<>();
  private final List<ColorSettingsPage> colorPages = new ArrayList<>();
  private final List<Class<?>> projectServices = new ArrayList<>();
  private final Map<File, Project> projects = new HashMap<>();

  public IdeRunner() throws Exception {
    Enumeration<URL> descriptors = IdeRunner.class.getClassLoader().getResources("META-INF/plugin.xml");
    while (descriptors.hasMoreElements()) {
      try (InputStream in = descriptors.nextElement().openStream()) {
        NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
            .getElementsByTagName("extensions");
        for (int i = 0; i < extensions.getLength(); i++) {
          NodeList children = extensions.item(i).getChildNodes();
          for (int j = 0; j < children.getLength(); j++) {
            if (children.item(j) instanceof Element) register((Element) children.item(j));
          }
        }
      }
    }
  }

  private void register(Element extension) throws Exception {
    String language = extension.getAttribute("language");
    switch (extension.getTagName()) {
      case "fileTypeFactory":
        ((FileTypeFactory) create(extension.getAttribute("implementation"))).createFileTypes(
            type -> FileTypeManager.getInstance().associateExtension(type, type.getDefaultExtension()));
        break;
      case "fileType":
        FileType type = (FileType) Class.forName(extension.getAttribute("implementationClass"))
            .getField(extension.getAttribute("fieldName")).get(null);
        for (String extensionName : extension.getAttribute("extensions").split(";")) {
          FileTypeManager.getInstance().associateExtension(type, extensionName);
        }
        break;
      case "lang.parserDefinition":
        ParserDefinition definition = (ParserDefinition) create(extension.getAttribute("implementationClass"));
        LanguageParserDefinitions.INSTANCE.addExplicitExtension(Language.findLanguageByID(language), definition);
        break;
      case "lang.syntaxHighlighterFactory":
        highlighters.put(language, (SyntaxHighlighterFactory) create(extension.getAttribute("implementationClass")));
        break;
      case "colorSettingsPage":
        colorPages.add((ColorSettingsPage) create(extension.getAttribute("implementation")));
        break;
      case "completion.contributor":
        contributors.computeIfAbsent(language, key -> new ArrayList<>())
            .add((CompletionContributor) create(extension.getAttribute("implementationClass")));
        break;
      case "projectService":
        // Only serviceImplementation is read and any serviceInterface is ignored, so getService
        // gives the first registered class assignable to the requested one rather than the one
        // registered for that interface.
        projectServices.add(Class.forName(extension.getAttribute("serviceImplementation")));
        break;
      default:
        // Any tag not handled above stops start-up, whereas the IDE knows many more extension
        // points.
        throw new IllegalArgumentException("Unknown extension in plugin.xml: " + extension.getTagName());
    }
  }

  private static Object create(String className) throws Exception {
    return Class.forName(className).getConstructor().newInstance();
  }

  /** The project of a file: the nearest folder above it that holds a pom.xml, else the file's folder. */
  public Project projectOf(File file) {
    File folder = file.getAbsoluteFile().getParentFile();
    for (File up = folder; up != null; up = up.getParentFile()) {
      if (new File(up, "pom.xml").isFile()) {
        folder = up;
        break;
      }
    }
    return projects.computeIfAbsent(folder, dir -> new StandInProject(dir, projectServices));
  }

  public PsiFile open(File file) {
    return PsiManager.getInstance(projectOf(file)).findFile(new VirtualFile(file));
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  private static String escape(String text) {
    return text.replace("\n", "\\n").replace("\t", "\\t");
  }

  /** One line per token but whitespace: its range, type, text and colour keys. */
  private static List<String> highlight(SyntaxHighlighter highlighter, String text) {
    List<String> lines = new ArrayList<>();
    Lexer lexer = highlighter.getHighlightingLexer();
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      if (lexer.getTokenType() == TokenType.WHITE_SPACE) continue;
      TextAttributesKey[] keys = highlighter.getTokenHighlights(lexer.getTokenType());
      lines.add(lexer.getTokenStart() + "-" + lexer.getTokenEnd() + " " + lexer.getTokenType() + " '"
          + escape(text.substring(lexer.getTokenStart(), lexer.getTokenEnd())) + "' "
          + (keys.length == 0 ? "-" : Arrays.toString(keys)));
    }
    return lines;
  }

  public List<String> highlight(File file) throws Exception {
    PsiFile psiFile = open(file);
    SyntaxHighlighterFactory factory = highlighters.get(psiFile.getLanguage().getID());
    if (factory == null) throw new IllegalArgumentException("No syntax highlighter for " + psiFile.getLanguage());
    SyntaxHighlighter highlighter = factory.getSyntaxHighlighter(psiFile.getProject(), psiFile.getVirtualFile());
    return highlight(highlighter, read(file));
  }

  public List<String> colorPages() {
    List<String> lines = new ArrayList<>();
    for (ColorSettingsPage page : colorPages) {
      lines.add("Page: " + page.getDisplayName());
      for (AttributesDescriptor descriptor : page.getAttributeDescriptors()) {
        lines.add("Descriptor: " + descriptor.getDisplayName() + " = " + descriptor.getKey());
      }
      lines.add("Demo text:");
      lines.addAll(Arrays.asList(page.getDemoText().split("\n")));
      lines.add("Demo highlighting:");
      // The demo text is lexed as it stands, whereas the IDE first strips the tags named by
      // getAdditionalHighlightingTagToDescriptorMap and colours their ranges; the page's icon and
      // colour descriptors are not used here.
      lines.addAll(highlight(page.getHighlighter(), page.getDemoText()));
    }
    return lines;
  }

  /**
   * As the IDE does: inserts the dummy text at the caret in a copy of the file, parses the copy, and asks
   * the contributors of the file's language about the token at the caret. One line per proposal.
   */
  public List<String> complete(File file, int offset) throws Exception {
    PsiFile original = open(file);
    String text = read(file);
    String copy = text.substring(0, offset) + CompletionUtil.DUMMY_IDENTIFIER + text.substring(offset);
    PsiFile copyFile = original.getViewProvider().getManager().parse(original.getVirtualFile(), copy);
    CompletionParameters parameters = new CompletionParameters(copyFile.findElementAt(offset), original,
        new Editor(new Document(text)), CompletionType.BASIC);
    List<String> lines = new ArrayList<>();
    // Every element added is listed, in order of addition, whereas the IDE's result set drops
    // proposals that do not match the prefix before the caret and sorts the rest.
    CompletionResultSet result = new CompletionResultSet() {
      @Override
      public void addElement(LookupElement element) {
        lines.add(escape(element.getLookupString()));
      }
    };
    // Only contributors registered for exactly this language ID run here; the IDE also runs those
    // registered with language "any".
    for (CompletionContributor contributor : contributors.getOrDefault(original.getLanguage().getID(),
        new ArrayList<>())) {
      contributor.fillCompletionVariants(parameters, result);
    }
    return lines;
  }

  public static void main(String[] args) throws Exception {
    IdeRunner ide = new IdeRunner();
    List<String> lines;
    if (args.length == 2 && "highlight".equals(args[0])) {
      lines = ide.highlight(new File(args[1]));
    } else if (args.length == 1 && "colors".equals(args[0])) {
      lines = ide.colorPages();
    } else if (args.length == 3 && "complete".equals(args[0])) {
      lines = ide.complete(new File(args[1]), Integer.parseInt(args[2]));
    } else {
      System.err.println("Usage: IdeRunner highlight FILE | colors | complete FILE OFFSET");
      System.exit(2);
      return;
    }
    lines.forEach(System.out::println);
  }
}
