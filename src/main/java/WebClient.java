/*
 * Runs the mobile app's lifecycle and holds its shared text tables. On the first startApp it gets
 * the Display, creates the BrowserCanvas, initialises ByteCodec and reads a stored boolean flag
 * with it, starts the browser at minimum priority, then builds the ScreenManager and shows it. On
 * later startApp calls after pauseApp, it puts back either the current or main screen, or the
 * browser, depending on preferBrowser. The static string arrays are looked up by position, so an
 * entry's index is its identity and an empty string only keeps the slots after it in place.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The platform creates this MIDlet and calls startApp, pauseApp and destroyApp on it; startApp can
 * run many times, once per start or resume.
 */
public class WebClient extends MIDlet
{
  /**
   * Static, so other classes can reach the main screen without a WebClient reference; it stays
   * null until startApp has built it.
   */
  public static ScreenManager mainScreen = null;
  /**
   * Set by the constructor to the last WebClient created, giving static access to the running
   * MIDlet.
   */
  public static WebClient instance;
        public Display display;
        /**
         * Guards the one-time setup in startApp, which the platform calls again on every resume.
         */
        private boolean firstRun = true;
        /**
         * Set by pauseApp and cleared at the end of startApp, so only a resume after a pause
         * re-selects the visible screen.
         */
        private boolean paused;
        public BrowserCanvas browser;
        /**
         * Read only on resume: when true, or when no browser exists, the current or main screen is
         * restored instead of the browser.
         */
        public boolean preferBrowser = false;
        /**
         * Keeps the value read from storage at start-up, which also decides browser readiness and
         * is passed to the main screen's show call.
         */
        public boolean storedFlag = false;

        /**
         * Publishes this object through the static instance field before startApp runs.
         */
        public WebClient() 
        {
                instance = this;
        }

        
  /**
   * The setup block runs once; the resume block runs only after pauseApp, so the very first start
   * skips it because paused is still false.
   */
  protected void startApp()
  {      

    if (firstRun) 
    {
      try
      {
        // Cleared before any setup step, so if setup throws, a later startApp will not attempt
        // setup a second time.
        firstRun = false;
        // Obtained first because the error handler and the resume path both use display.
        display = Display.getDisplay(this);      
        browser = new BrowserCanvas(this);              
        // Initialisation comes before the load on the next line, which reads the flag under
        // ScreenManager.FLAG_KEY.
        ByteCodec.init(this);  
        storedFlag = ByteCodec.load(ScreenManager.FLAG_KEY);
        browser.hasStoredPrefs = storedFlag;
        // Readiness is the inverse of the stored flag: with a stored flag, ready is false and the
        // wait below runs; with none, ready is true and there is no wait.
        browser.ready = !browser.hasStoredPrefs;
        // The browser is started at Thread.MIN_PRIORITY, after its readiness fields are set.
        browser.start(Thread.MIN_PRIORITY);
        //give the browser time to get ready
        try
        {
          // Waits a fixed 500 ms only when the browser was marked not ready; an interrupt or other
          // exception during the sleep is ignored and setup goes on.
          if (!browser.ready)
            Thread.sleep(500);
        }
        catch(Exception e){}
        // Built after the browser and the stored flag, then shown with that same flag.
        mainScreen = new ScreenManager(this);        
        
        mainScreen.show(storedFlag);    
      }
      catch(Throwable t)    //catch errors
      {  
 
        // Any Throwable from the setup steps ends setup here; mainScreen is made current with
        // whatever value it holds at that point.
        display.setCurrent(mainScreen);      
      }
      
    } 
    if (paused)
    {
      // A missing browser takes this branch as well, so the browser branch below runs only when
      // preferBrowser is false and a browser exists.
      if (preferBrowser || browser == null)
      {
        //use recently popup ui 
        if (display.getCurrent() != null)
        {
          // Sets the displayable that is already current again, so the pop-up that was showing
          // before the pause comes back in front.
          display.setCurrent(display.getCurrent());
        }
        else
        {
          //default to main UI
          display.setCurrent(mainScreen);
        }
      }
      else
      {
        //show browser
        if (browser != null) 
          display.setCurrent(browser);  
      }
      
    }    
    // Cleared on every call, so a later startApp without a pause in between leaves the current
    // screen as it is.
    paused = false;
    
  } 
  /**
   * Only records the pause; the screen choice it affects is made in the next startApp.
   */
  protected void pauseApp() 
  {
      // Read by the resume branch of startApp.
      paused = true;  
  }  
  /**
   * The unconditional argument is ignored; the main screen is released when setup got as far as
   * building it.
   */
  protected void destroyApp(boolean unconditional) 
  {       
        // mainScreen stays null if start-up never got to building it, so release is called only on
        // a screen that exists.
        if (mainScreen != null)
          mainScreen.release();        
  }  
  /**
   * Reloads the key map from the store, after the hot keys are saved.
   */
  public void reloadKeyMap()
  {
        // Delegates to the static MenuCanvas.reset and uses no state of this MIDlet, so it can be
        // called whether or not start-up has finished.
        MenuCanvas.reset();
  }
  
  
  
 // Menu Labels
    public static final String[] menuLabels =
    {
        "Открыть",//0
        "Навигация",
        "Инструменты",//2
        "Телефон",
        "Настройки",//4
        "Выход",
        "Домашняя",//6
        "Адрес url",
        "Поиск",//8
        "Закладки",
        "Поиск",//10
        "Сайт",
        "Помощь",//12
        "Обновить",
        "Назад",//14
        "Вперед",
        "Сохр. объект",//16
        "Системные",
        "Дисплей",//18
        "Сеть",
        "Браузер",//20
        "Вперед",
        "Назад",//22
        "Окно",
        "Следующее",//24
        "Предыдущее",
        "Новое окно",//26
        "Закрыть окно",
        "В фоне ",//28
        "Новое окно",
        "Открыть",//30
        "Доб. закл.",
        "Обновить",//32
        "Послать SMS",
        "Персон.настр.",//34
        "Копировать",
        "Выделенный текст",//36
        "Выделенный URL",
        "Весь экран",//38
        "Файлмен",
        "Файл",//40
        "Мен. загрузок",
        "Сохр. объект",//42
        "Горячие клавиши",
        "Сброс настроек",//44
        "Очистить данн.",
        "Найти",//46
        "Увеличить карт.",
        "Всю страницу",//48
        "сохр.на сет.диск",
        "Вызов",//50
        "Цветовая схема",
        "Switch Tab", //52
        "Повернуть экран",
        "Тест сети",
        "Свернуть в фон",
        "Закр. другие", //56
        "Сохранить карт.",
        "Закрыть ",//58
        "История",//59
        "Всплыв.меню",
        "Размер шрифта",
        "Большой",
        "Средний",
        "Маленький"
    };
    // Button Labels
    public static final String[] buttonLabels =
    {
        "Меню",
        "Отмена",
        "Сохранить",
        "Вперед",
        "Назад",
        "OK",
        "",
        "Назад",
        "Switch Tab",
        "Выбрать"
    };
    //Progress messages
    public static final String[] progressMessages =
    {
        "Обработка ",//0
        "Загрузка ",//1
        "Загр. картинок ",//2
        "Открытие стр. ",//3
        "page refresh ",//4
        "",
        "",
        "",
        "",      
        "",
        "",
        "",
        "",
        "",
        "загрузка кэша "
    };
    /**
     * Indexed like the other tables; positions 1 to 3 are empty strings that only keep the later
     * entries at indexes 4 and 5, so removing or adding an entry would shift every message after
     * it.
     */
    public static final String[] alertMessages =
    {
        "JAVA程序运行产生异常",
        "",
        "",
        "",
        "Мало памяти! Очистите кэш или закройте лишние окна",
        "RMS 使用空间不足"
    };
    // Error Messages
    public static final String[] errorMessages =
    {
        "Ошибка открытия станицы", //0
        "error code",
        " *Проверьте доступность GPRS ", //2
        " *Проверьте правильность URL ", //3
        " *Этот сайт может быть временно недоступен, попробуйте позже ", //4
        "Выберите действие", //5
        "Назад", //6
        "Попробовать снова ", //7
        "Домашняя",
        "Найти страницу",
        "LUMO Error"
    };    
    //setting labels
    public static final String[] settingLabels =
    {
        "Размер шрифта",//0
        "маленький",//1
        "средний",//2
        "большой",//3
        "Качество изображений",
        "без картинок",//5
        "миниатюра",
        "низкое качество",
        "среднее качество",
        "высокое качество",
        "Проверка завершена-сеть в порядке ", //10
        "Monternet ",// 11
        "Direct Internet",
        "кэш страницы",//13
        "Разбивать страницы по",
        "тип загрузки",//15
        "Использовать встроенный браузер", // 16
        "HTTP",//17
        "Пред-загрузка",
        "пусто", //Empty
        "текст и изобр.",
        "",
        "Плавная прокрутка",//22
        "Во весь экран",//23
        "Системные",
        "Выполнено",
        "Вторичное соединение",
        "Сохранить целевую информацию", //27
        "Авто логин ",
        "Тип браузера", //29
        "Юзер-агент",
        "Работа через WAP точку доступа", //31
        "Браузер",
        "Оптимизация страниц",
        "Сворачивать текст в блоки", //34
        "не разбивать",
        "Пусто", 
        "UA类型",
        "Теневое соединение (для SE, кроме UIQ)",
        "Уровень подсветки",
        "Поворот экрана",
        "налево",
        "направо",
        "Ширина скроллбара",
        "не ставить",//44
        "Прокси сервер",
        "по умолчанию",
        "Инфо всплывающих окон",
        "не принимать",
        "принимать",        
    };
       //dialog message labels
   public static final String[] dialogMessages =
    {  
        
        "Button",
        "Reset",
        "Адрес",
        "Поиск",
        "",
        "Выберите",
        "Успешный тест ",
        "Проверьте сеть и попробуйте снова",
        "Выйдите из Lumo и проведите ре-инициализацию",
        "Закладки",
        "История",
        "Больше ",
        "Un Specified",
        "",
        "",
        "",
        "", //16
        "",
        "\"OK\" вызовет встроенный браузер для скачивания через WAP. На s40v3 и выше нажмите на ссылку для скачивания",
        "без имени", //19
        "Введите слово",
        "Счетчик трафика",
        "Картинка",
        "Номер телефона",
        "Текст sms", 
        "Передать",
        "Рассказать другу",
        "LUMO позволяет заменить компьютер, для посещения wap и web сайтов, проверки почты, скачивания музыки. Скачать на wap.lumo.example Очень рекомендуем!",
        "Послать sms",
        "сообщение",
        "Выйти из lumo usa server?",
        " пикселей", 
        "сообщение",
        "Ошибка копирования",
        "Буфер обмена пуст!",
        "Буфер обмена",
        "OK",
        "Изменить",
        "Удалить",
        "Удалить все",
        "Назад",
        "Войти",
        "Инфо стран.",
        "Page URL",
        "Ссылка URL",
        "URL картинки",
        "Доступно памяти",
        "Общий объем памяти", //47
        "Успешная операция!", 
        "Подтверждаете?",
        "Операция провалена!",
        "обзор...", 
        "Нет данных!",//52
        "Адрес:",
        "Фокус картинка:",
        "Фокус ссылка:",
        "Заголовок:",//56
        "Число картинок:",
        "количество объектов:", //58
        "Общая память:",
        "Доступная память:",//60
        "From",
        "Загрузить",//62
        "Кэш страниц",
        "История ввода",
        "История посещений",//65
        "Счетчик трафика",
        "COOKIES",//67
        "Очищено успешно!",
        "Изменить",//69
        "Ошибка",
        "Искать через",//71
        "Ограничено число окон",//72
        "“OK\" вызовет встроенный браузер для скачивания через wap. \"отмена\" вызовет загрузку по HTTP, но вы не сможете установить приложение. На nokia s40 нужно выйти из процесса загрузки.",
        "LUMO позволяет заменить компьютер, для посещения сайтов wap и web, проверки почты, скачивания музыки. Скачать на wap.lumo.example",
        "Ориг. размер",//75
        "Подогнать под экран",//76
        "Имя файла",//77
        "Установка",
        "Открыть",//79
        "Сохранить",
        "Отмена", //81    
        ": загрузка и установка родным WAP браузером",
        ": загрузка и открытие родным WAP браузером",
        ": по средней ссылке LUMO загрузит файл.",  //84
        "выберите",
        ": выход из LUMO, загрузка и установка родным WAP браузером",
        ": выход из LUMO и загрузка через родной WAP браузер.", //87
        "Левая ссылка: состав файла"

        
    };     
    
    
    //windows  option options
   public static final String[] windowLabels =
    {
        "OK",
        "В новом окне",//1
        "Ввод/Буфер (*)",
        "Очистить",       
        "Назад", //4
        "Удалить"
        
    };   
    //bookmarks
      public static final String[] bookmarkLabels =
    {
        "Закладки", //0
        "Меню",
        "Назад",   //2
        "Открыть",
        "Add",  
        "Новая закладка", //5
        "Новая папка",
        "Менеджер закл.",     
        "Изменить",   //8
        "Вверх",
        "Вниз",    //10
        "Переместить в",
        "Менеджер синхронизации",
        "Удалить",      //13
        "Удалить все",
        "Export ", //15
        "Import ",  
        "Новая закладка", 
        "Новая папка",
        "Имя", //19
        "Адрес",       
        "Сохранить", //Save   
        "Редактирование закладки ", //22
        "Изменить папку", //23
        "OK",      
        "Удалить закладку?", //25
        "Выберите папку ", 
        "/",  //Slash  
        "Удалить ВСЕ закладки?", //28
        "Ввод неполный, заполните полностью!",//29
        "Синхронизация", //30
        "Open in Back",
        "Это имя уже используется. Переписать исходную закладку?"
        
    };   
    //reset options
       public static final String[] resetMessages =
    {
        "Сброс настроек", //0
        "Un Specified",
        "Горячие клавиши не могут быть изменены!", //2 
        "Успешно сохранено!"
        
    };  
        //update options
       public static final String[] updateMessages =
    {
        "Пров.обновл.", //0
        "Показать детали ",
        "Сервер занят, дождитесь обновления!", //2 
        "Обновление пакета загрузить адрес родным браузером",
        "ошибка обновления", //4
        "скачать руководствово по установке", //5
        "обновление люмо"//6
        
    }; 
       
       //OMA options 
       public static final String[] omaLabels =
    {
        "OMA Download", //0
        "Соглашение Oma для загрузки файла?",
        "Type",
        "Name",
        "Size",
        "Vendor",
        "ObjectURI",
        "InstallNotifyURI",
        "NextURI",
        "InstallParam",
        "OMA 描述错误，OjbectURI 不存在"
        
    };   
       
       
       
      //file menu
    public static final String[] fileLabels =
    {
        "Файловая система",
        "Назад",
        "Меню", //2
        "Открыть",
        "Удалить",  
        "Копировать", //5
        "Вставить",
        "Переименовать",     
        "Операция",   //8
        "Атрибуты",
        "Путь",    //10
        "Размер ",
        "Дата изменения",
        "читаемый",//13
        "записываемый",
        "скрытый", //15
        "Имя",  
        "Успешно скопировано, выберите папку и вставьте",//17 
        "Скопируйте файл!",
        "Выбрать папку",
        "Выход", //20
        "Выбрать файл ",
        "Операция с файлами провалена!",
        "Загрузить", //23
        "Имя файла",
        "Введите имя файла", //25
        "Путь сохранения",      
        "выберите папку",
        "Сохранить", //28
        "*Имя файла слишком длинное", //29
        "*Имя файла содержит спецсимволы",      
        "Файл уже существует, если хотите его сохранить, поменяйте имя!", //31
        "создать файл не удалось", //32
        " Разрешите обзор файлов.",
        "Попробуйте другую папку " //34
        
    };        
    
    //download options
      public static final String[] downloadLabels =
    {
        "Перекл. окно", //0
        "Выход",     
        "Мен. загрузок",
        "Стоп", //3
        "Возобновить", 
        "Скачать заново", //5
        "Удалить",
        "Wait...",
        "Остановлена",
        "завершена",
         "Ошибка",    //10
        "Вместе с файлом",
        "Задача уже загружена", //12
        "Текущая загрузка",
        "",
        "Детальная информ.", 
        "Путь сохранения", //16
        "размер файла",  //17
        "Уже загружено",//18
        "скорость",//19
        "Файлмен",
        "Возможн. докачки",//21
        "Удалить все",//22
        "ошибка создания файла",
        "Выгрузка данных..", //24
        "Мало места на диске",//25
        "Осталось ",//26
        "Новая загрузка", //27
        "Загрузка",
        "Загруженные"        
    };   
    
    
        //color scheme
        public static final String[] colorSchemeLabels =
    {
        "Цветовая схема",
        "Черная",
        "Розовая",
        "Синяя",
        "Ночной режим"
        
    };  
        
        //initialize
        public static final String[] initLabels =
    {
        "Инициализация",
        " LUMO ", //1
        " конфигурация данных",
        " Активация данных", //3
        " Проверка Обновления ", 
        " Обновление данных",
        " Вход в LUMO",//6
        " Отмена",//7
        " Тест сети ", //8
        " Добро пожаловать в LUMO6.3!", //9
        " старт ",
        " Tест сети завершен", //11
        "Lumo6.3  USA  server",  //12
        "Вы можете открывать несколько окон",//13
        "Поддержка сжатия страниц",//14
        "Супер возможности менеджера загрузок",//15
        "Горячие клавиши для быстрой  навигации",//16
        "сеть недоступна ",//17
        "свяжитесь с поставщиком GPRS",//18
        "Мобильная карта: ",//19
        "Unicom карта: ",//20
        "Нажмите здесь для dial-up соединения",//21
        "Нажмите здесь для перехода на домашнюю страницу"//22 
        
    };     
        
    
    //edit options
    public static final String[] editLabels =
    {
        "OK",
        "Отмена",
        "Очистить",
        "Вставить",
        "История ввода"
    };    



}
