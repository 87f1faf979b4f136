package text

// The book-title formatter under the names the ViewModel (TitleFormatter) and the search rows (TextFormatter) import.
typealias TitleFormatter = textformat.NovelTextFormatter
typealias TextFormatter = textformat.NovelTextFormatter
