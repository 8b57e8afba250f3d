/*
 * Supplies the IDE with what it needs to turn test-file text into a PSI tree. The platform asks
 * this definition for a lexer, a parser, the root node type and an element factory, and builds the
 * tree from them. Only tokens in WHITE_SPACES are dropped before parsing. createElement passes
 * each composite node to the BraviBexTypes factory, and createFile wraps the root in a
 * BraviBexFile.
 */
package org.bravibex.ta.intellij.plugin.file.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexLanguage;
import org.bravibex.ta.intellij.plugin.file.lexer.BraviBexLexerAdapter;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexFile;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexTypes;

/**
 * Ties the test-file lexer, parser and PSI together. Comments are read by the grammar itself, so
 * only blanks are skipped. The file node type is named "FILE": the completion contributor tells
 * top-level tokens by that name.
 */
public class BraviBexParserDefinition implements ParserDefinition {

    /**
     * The one root type, returned by getFileNodeType and bound to the test-file language, so that
     * every parsed test file's root node carries that language.
     */
    public static final IFileElementType FILE = new IFileElementType("FILE", BraviBexLanguage.TA_FILE_INSTANCE);

    /**
     * Only the platform's WHITE_SPACE type is skipped; every other token type the lexer produces
     * reaches the parser.
     */
    private static final TokenSet WHITE_SPACES = TokenSet.create(TokenType.WHITE_SPACE);

    @NotNull
    @Override
    public Lexer createLexer(Project project) {
        // A new adapter on every call, so callers never share lexing state.
        return new BraviBexLexerAdapter();
    }

    @Override
    public PsiParser createParser(Project project) {
        return new BraviBexParser();
    }

    @Override
    public IFileElementType getFileNodeType() {
        return FILE;
    }

    @NotNull
    @Override
    public TokenSet getWhitespaceTokens() {
        return WHITE_SPACES;
    }

    @NotNull
    @Override
    public TokenSet getCommentTokens() {
        return TokenSet.EMPTY;
    }

    @NotNull
    @Override
    public PsiElement createElement(ASTNode node) {
        // Each composite node the parser built becomes its PSI element through the types factory;
        // which class is chosen is decided there, not here.
        return BraviBexTypes.Factory.createElement(node);
    }

    @Override
    public PsiFile createFile(FileViewProvider viewProvider) {
        // Its language must match FILE's, which is why both use TA_FILE_INSTANCE.
        return new BraviBexFile(viewProvider);
    }
}
