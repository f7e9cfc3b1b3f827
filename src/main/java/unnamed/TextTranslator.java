package unnamed;

import java.util.HashMap;

/**
 * The English text of each Arabic UI string. localize and DownloadService.maybeTranslate show the
 * English one when the UI language is English; a text without an entry stays as it is.
 */
public final class TextTranslator {
    public static final HashMap<String, String> ENGLISH = new HashMap<>();

    static {
        put("\n\nسجل الإصدارات", "\n\nRelease notes");
        put("\nتنبيه\n", "\nNotice\n");
        put(" إلى الخزنة.", " to the vault.");
        put(" تحقق من اتصالك ومن توفر المقطع للعامة.", " Check your connection and that the clip is public.");
        put(" ملفًا من الجهاز.", " file(s) from the device.");
        put(" من ", " of ");
        put(") · شاهد «ملفاتي»", ") · See «My files»");
        put("X (تويتر) · روابط الفيديو العام\n", "X (Twitter) · public video links\n");
        put("X / تويتر", "X / Twitter");
        put("أضيف ", "Added ");
        put("أعلى · ", "Highest · ");
        put("أكمل تسجيل الدخول أولًا.", "Finish signing in first.");
        put("أُلغيت معالجة الفيديو.", "Video processing cancelled.");
        put("إطار قص الصورة", "Image crop frame");
        put("إعادة المحاولة", "Retry");
        put("إغلاق", "Close");
        put("إلغاء", "Cancel");
        put("إلغاء التحديد", "Deselect");
        put("إنستغرام عمودي · 1080 × 1350", "Instagram portrait · 1080 × 1350");
        put("إنستغرام مربع · 1080 × 1080", "Instagram square · 1080 × 1080");
        put("إنستغرام وفيسبوك · ملف أو رابط مباشر\n", "Instagram and Facebook · file or direct link\n");
        put("إنشاء خزنة مشفّرة", "Create an encrypted vault");
        put("إيقاف المعاينة مؤقتًا", "Pause preview");
        put("إيقاف مؤقت", "Pause");
        put("اختر عنصرًا واحدًا على الأقل.", "Choose at least one item.");
        put("اختر لقطة لاستخراج النص", "Choose a frame to extract text");
        put("استبدال صوت فيديو", "Replace a video's audio");
        put("اسحب المقبضين لتحديد بداية القص ونهايته. يمكنك أيضًا تحريك الجزء المحدد بسحبه من الوسط.", "Drag the handles to set where the trim starts and ends. You can also move the selected part by dragging its middle.");
        put("الإصدار المثبّت ", "Installed version ");
        put("التفاصيل التقنية (اضغط للنسخ)", "Technical details (tap to copy)");
        put("التنزيلات (", "Downloads (");
        put("الحافظة لا تحتوي على رابط HTTPS.", "The clipboard has no HTTPS link.");
        put("الدقة الأصلية", "Original resolution");
        put("الدقة الفعلية: ", "Actual resolution: ");
        put("الصوت", "Audio");
        put("الصور", "Images");
        put("الفيديو", "Video");
        put("الملف", "File");
        put("الملفات المحمّلة", "Downloaded files");
        put("النص المستخرج", "Extracted text");
        put("النص المستخرج · اضغط للنسخ", "Extracted text · tap to copy");
        put("انتهت مهلة الاتصال بالمنصة. تحقق من الإنترنت وحاول مجددًا.", "The connection to the platform timed out. Check the internet and try again.");
        put("بديل سريع", "Quick alternative");
        put("تأخير البداية", "Move start later");
        put("تأخير النهاية", "Move end later");
        put("تأكيد كلمة المرور", "Confirm password");
        put("تحديث جلسة ", "Refresh session for ");
        put("تحديد الكل", "Select all");
        put("تحديد حر", "Free selection");
        put("تسجيل الخروج", "Sign out");
        put("تسجيل الخروج من ", "Sign out of ");
        put("تسجيل الدخول إلى ", "Sign in to ");
        put("تشغيل", "Play");
        put("تشغيل الصوت", "Play audio");
        put("تطبيق خارجي", "External app");
        put("تعديل الفيديو", "Edit video");
        put("تعذر الحفظ.", "Couldn't save.");
        put("تعذّر إضافة الملفات.", "Couldn't add the files.");
        put("تعذّر استخدام المصادقة الحيوية. استخدم كلمة المرور.", "Biometric authentication is unavailable. Use the password.");
        put("تعذّر التنزيل. تحقق من الاتصال أو تسجيل الدخول.", "Couldn't download. Check the connection or sign-in.");
        put("تعذّر تشغيل الصوت.", "Couldn't play the audio.");
        put("تعذّر تشغيل الفيديو.", "Couldn't play the video.");
        put("تعذّر جلب تفاصيل المقطع. قد يكون الرابط غير متاح للعامة أو يتطلب تسجيل الدخول.", "Couldn't fetch the clip's details. The link may not be public or may need sign-in.");
        put("تعذّر حذف الملفات.", "Couldn't delete the files.");
        put("تعذّر حفظ الحالة.", "Couldn't save the status.");
        put("تعذّر حفظ الفيديو.", "Couldn't save the video.");
        put("تعذّر فتح الملف.", "Couldn't open the file.");
        put("تعذّر فتح شاشة تثبيت التحديث.", "Couldn't open the update install screen.");
        put("تعذّر فتح منتقي الملفات.", "Couldn't open the file picker.");
        put("تعذّرت معاينة الفيديو.", "Couldn't preview the video.");
        put("تقديم البداية", "Move start earlier");
        put("تقديم النهاية", "Move end earlier");
        put("تلقائي · أعلى جودة", "Automatic · highest quality");
        put("تم الحفظ (", "Saved (");
        put("تم الحفظ · شاهد «ملفاتي»", "Saved · See «My files»");
        put("تم الحفظ · شاهد «ملفاتي» بالأسفل", "Saved · See «My files» below");
        put("تم حفظ الصوت في مجلد الموسيقى · شاهد «ملفاتي»", "Audio saved in the Music folder · See «My files»");
        put("تم لصق الرابط.", "Link pasted.");
        put("تم مسح جلسة المنصة.", "Platform session cleared.");
        put("تم نسخ وصف المنشور.", "Post description copied.");
        put("تنزيل", "Download");
        put("تنزيل الإصدار ", "Download version ");
        put("تنزيل الاختيار", "Download selection");
        put("تيك توك · روابط الفيديو العام\n", "TikTok · public video links\n");
        put("تُعرض أحدث 150 مادة. يشمل تحديد الكل جميع عناصر الفئة الحالية.", "The newest 150 items are shown. Select all includes every item of the current category.");
        put("جارٍ التنزيل…", "Downloading…");
        put("جارٍ التنزيل… ", "Downloading… ");
        put("جارٍ الحفظ…", "Saving…");
        put("جارٍ تحويل الصوت إلى MP3…", "Converting audio to MP3…");
        put("جارٍ تشفير الملفات…", "Encrypting the files…");
        put("جارٍ تنزيل ملف التثبيت…", "Downloading the installer…");
        put("جارٍ دمج الفيديو مع الصوت…", "Merging video with audio…");
        put("جارٍ فتح الصورة…", "Opening the image…");
        put("جارٍ فحص التحديث…", "Checking for updates…");
        put("جارٍ فحص الفيديو…", "Checking the video…");
        put("جارٍ فحص نوع المحتوى والجودات…", "Scanning content type and qualities…");
        put("جودة الصوت المتاحة", "Available audio quality");
        put("جودة الفيديو", "Video quality");
        put("حالة المنصات وسجل الإصدارات", "Platform status and release notes");
        put("حذف", "Delete");
        put("حذف المحدد", "Delete selected");
        put("حذف الملفات المحددة؟", "Delete the selected files?");
        put("حذف ملفات التحديث المحفوظة", "Delete saved update files");
        put("حذف هذا الملف؟", "Delete this file?");
        put("حرّك الإطار أو اسحب إحدى زواياه لتحديد الجزء الذي تريد حفظه.", "Move the frame or drag one of its corners to choose the part to save.");
        put("حسنًا", "OK");
        put("حفظ الجهاز الفيديو بدقة أقل من الاختيار.", "The device saved the video at a lower resolution than chosen.");
        put("حفظ الصورة", "Save image");
        put("حفظ الفيديو", "Save video");
        put("حُفظ الفيديو الجديد. الحجم: ", "New video saved. Size: ");
        put("حُفظت الحالة في مجلد الحفظ.", "Status saved to the save folder.");
        put("دقة الحفظ", "Save resolution");
        put("رابط وسائط", "Media link");
        put("ربط البصمة بالخزنة", "Link fingerprint to the vault");
        put("سيُحذف ", "Will delete ");
        put("ضعيف · ", "Low · ");
        put("ضعيفة · 360p", "Low · 360p");
        put("ضغط إلى ", "Compress to ");
        put("عرض في «ملفاتي»", "View in «My files»");
        put("عناصر المنشور (", "Post items (");
        put("فتح إعداد الإذن", "Open permission setting");
        put("فتح الخزنة", "Open the vault");
        put("فعّل «السماح من هذا المصدر» لـ True Downloader، ثم ارجع لتأكيد تثبيت التحديث.", "Turn on «Allow from this source» for True Downloader, then come back to confirm installing the update.");
        put("فيديو إلى MP3", "Video to MP3");
        put("قص الصورة", "Crop image");
        put("قص وضغط الفيديو", "Trim and compress video");
        put("كلمة المرور", "Password");
        put("لا توجد ملفات في هذا القسم.", "No files in this section.");
        put("لا يوجد متصفح متاح.", "No browser available.");
        put("لاحقًا", "Later");
        put("لم يصل رابط HTTPS قابل للقراءة.", "No readable HTTPS link arrived.");
        put("لم يظهر نص واضح في الصورة.", "No clear text appeared in the image.");
        put("متابعة", "Continue");
        put("متابعة في الخلفية", "Continue in background");
        put("متوسطة · 720p HD", "Medium · 720p HD");
        put("محاولة التنزيل بدون معاينة", "Try downloading without preview");
        put("مشاركة", "Share");
        put("مشاركة True Downloader", "Share True Downloader");
        put("مشاهدة الصورة", "View image");
        put("مشاهدة الفيديو", "Watch video");
        put("معاينة الرابط", "Link preview");
        put("معاينة الفيديو", "Video preview");
        put("معاينة القص", "Trim preview");
        put("ملف التحديث جاهز", "Update file ready");
        put("ملف وسائط", "Media file");
        put("نُسخ النص", "Text copied");
        put("نُسخ رقم الهاتف.", "Phone number copied.");
        put("نُسخ كود Downloader.", "Downloader code copied.");
        put("نُسخت التفاصيل التقنية.", "Technical details copied.");
        put("هذا المقطع مصنّف +18 على Facebook ويتطلب تسجيل الدخول لمشاهدته. سجّل دخولك مرة واحدة للمتابعة.", "This clip is rated 18+ on Facebook and needs sign-in to watch. Sign in once to continue.");
        put("هذا المنشور لا يحتوي على فيديو متاح للتنزيل (قد يكون صورة أو يتطلب تسجيل الدخول).", "This post has no video to download (it may be an image or need sign-in).");
        put("هل تريد مسح كوكيز تسجيل الدخول المحفوظة لهذه المنصة؟", "Clear the saved sign-in cookies for this platform?");
        put("واتساب · ملف وسائط تمت مشاركته", "WhatsApp · shared media file");
        put("وسط · ", "Medium · ");
        put("وصف المنشور", "Post description");
        put("وصف المنشور · اضغط للنسخ", "Post description · tap to copy");
        put("يتطلب تسجيل الدخول لقراءة صور أو عناصر هذا المنشور.", "Sign-in is needed to read this post's images or items.");
        put("يتطلب هذا الرابط تسجيل الدخول أو تحديث الجلسة، أو قد يكون خاصًا.", "This link needs sign-in or a session refresh, or it may be private.");
        put("يوتيوب · روابط الفيديو واستخراج MP3\n", "YouTube · video links and MP3 extraction\n");
        put("٨ أحرف على الأقل. احتفظ بها لفتح الخزنة لاحقًا.", "At least 8 characters. Keep it to open the vault later.");
        put("▧  الصورة · JPG", "▧  Image · JPG");
        put("▧  تنزيل الصور (", "▧  Download images (");
        put("▷  الفيديو · MP4", "▷  Video · MP4");
        put("▷  تنزيل الملف المباشر", "▷  Download the direct file");
        put("▷  محاولة التنزيل التلقائي", "▷  Try automatic download");
        put("✓  تم حذف الملفات من الجهاز.", "✓  Files deleted from the device.");
        put("الصق رابط منشور أو فيديو", "Paste a post or video link");
        put("لصق", "Paste");
        put("اختيار ملف", "Pick a file");
        put("استخراج النص", "Extract text");
        put("ملفاتي", "My files");
        put("حالات واتساب", "WhatsApp statuses");
        put("واتساب للأعمال", "WhatsApp Business");
        put("الخزنة", "Vault");
        put("الأدوات", "Tools");
        put("الوضع الليلي", "Night mode");
        put("الوضع النهاري", "Day mode");
        put("الصق رابطًا أو اختر ملفًا للبدء.", "Paste a link or pick a file to start.");
        put("تعذّر فحص التحديث. تحقق من الاتصال وحاول مرة أخرى.", "Couldn't check for updates. Check the connection and try again.");
        put("لديك أحدث إصدار.", "You have the latest version.");
        put("يتوفر الإصدار ", "Available: version ");
        put("حالة المنصات", "Platform status");
        put("ملف التحديث المحفوظ مفقود أو لم يجتز التحقق. نزّل التحديث مرة أخرى.", "The saved update file is missing or failed verification. Download the update again.");
        put("تعذّر تنزيل التحديث أو التحقق منه، فلم يُحفظ الملف. حاول مرة أخرى.", "Couldn't download or verify the update, so the file was not kept. Try again.");
        put("حُذفت ملفات التحديث المحفوظة: ", "Saved update files deleted: ");
        put("كود Downloader: ", "Downloader code: ");
        put("جارٍ التحقق من ملف التحديث…", "Verifying the update file…");
        put("تعذّر جلب الحالة الحالية من الخادم.", "Couldn't get the current status from the server.");
    }

    private static void put(String arabic, String english) {
        ENGLISH.put(arabic, english);
    }

    public static String translate(String text) {
        String english = ENGLISH.get(text);
        return english == null ? text : english;
    }

    // Library-fragment role (issue 16/17): the media library's SEI caption consumer (DrmCheckingFunction); no caption track takes the data here, so the SEI payload is consumed.
    public static void translate(long presentationTimeUs, ByteBuffer2 seiBuffer, StateOwner[] outputs) {
        seiBuffer.setPosition(seiBuffer.limit);
    }
}
